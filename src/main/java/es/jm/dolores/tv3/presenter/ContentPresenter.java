/*
 * Base for presenters that fill a grid with programs. getProgramList builds a request for the
 * shows service from the catalogue defaults plus the parental control age, and runs
 * GetProgramListUseCase on JobExecutor with results posted through UIThread. A progress bar is
 * shown while the request runs. The shared callback hides the bar and either fills the grid
 * through setPrograms or asks the activity to show an error, so the activity must be a
 * ContentActivity. Subclasses reuse the executors, repository, progress bar and setPrograms while
 * picking their own service or request.
 */
package es.jm.dolores.tv3.presenter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.data.entity.mapper.ProgramEntityDataMapper;
import es.jm.dolores.tv3.data.executor.JobExecutor;
import es.jm.dolores.tv3.data.repository.ProgramDataRepository;
import es.jm.dolores.tv3.data.repository.datasource.program.ProgramDataStoreFactory;
import es.jm.dolores.tv3.data.utils.Constants;
import es.jm.dolores.tv3.domain.bo.request.program.ProgramImageBoRequest;
import es.jm.dolores.tv3.domain.bo.response.program.Program;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;
import es.jm.dolores.tv3.domain.executor.PostExecutionThread;
import es.jm.dolores.tv3.domain.executor.ThreadExecutor;
import es.jm.dolores.tv3.domain.interactor.GetProgramListUseCase;
import es.jm.dolores.tv3.domain.interactor.GetProgramListUseCaseImpl;
import es.jm.dolores.tv3.domain.repository.ProgramRepository;
import es.jm.dolores.tv3.mapper.ProgramModelDataMapper;
import es.jm.dolores.tv3.model.ProgramModel;
import es.jm.dolores.tv3.utils.ImageUtils;
import es.jm.dolores.tv3.view.UIThread;
import es.jm.dolores.tv3.view.activities.ContentActivity;
import es.jm.dolores.tv3.view.components.GridLayoutSuper;
import es.jm.dolores.tv3.view.components.ProgressBarSuper;

import java.util.ArrayList;
import java.util.List;

abstract class ContentPresenter extends BasePresenter implements Presenter {

    /**
     * The grid that receives the program cells; the constructor rejects null.
     */
    private GridLayoutSuper gridLayoutSuper;
    ProgramRepository programRepository;
    ProgressBarSuper progressBarSuper;
    ThreadExecutor threadExecutor;
    final PostExecutionThread postExecutionThread;
    /**
     * Shared by the subclasses that keep the default flow. Both paths dismiss the progress bar
     * first, so it does not stay on screen after a result.
     */
    final GetProgramListUseCase.Callback programListCallBack = new GetProgramListUseCase.Callback() {

        @Override
        public void onProgramListLoaded(ProgramBoResponse programBoResponse) {
            dismissProgressBar();
            setPrograms(programBoResponse);
        }

        @Override
        public void onError(ErrorBundle bundle) {
            // A failed load shows error_no_update, while a null or empty response shows
            // error_retry in setPrograms.
            dismissProgressBar();
            ((ContentActivity) activity).showErrorMessage(R.string.error_no_update);
        }
    };

    ContentPresenter(Activity activity, GridLayoutSuper gridLayoutSuper) {
        super(activity);
        if (gridLayoutSuper == null) {
            // Only the grid is checked here. A null activity already fails in BasePresenter's
            // constructor, where getApplicationContext is called on it.
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        this.gridLayoutSuper = gridLayoutSuper;
        this.threadExecutor = JobExecutor.getInstance();
        this.postExecutionThread = UIThread.getInstance();
        // The repository comes from ProgramDataRepository.getInstance, with a data store factory
        // built over the application context.
        this.programRepository = ProgramDataRepository.getInstance(new ProgramDataStoreFactory(
                context), new ProgramEntityDataMapper());
        this.progressBarSuper = new ProgressBarSuper(activity);
    }

    /**
     * Send request for programs
     */
    @Override
    public void getProgramList() {
        GetProgramListUseCase getProgramListUseCase = new GetProgramListUseCaseImpl(programRepository,
                threadExecutor, postExecutionThread, generateProgramBoRequest(Constants.S3_SERVICE_GET_SHOWS));
        getProgramListUseCase.execute(programListCallBack);
        // The bar is shown once the request is dispatched, and both callback paths dismiss it.
        progressBarSuper.show();
    }

    /**
     * Dismiss progress bar
     */
    public void dismissProgressBar() {
        // The dismiss is skipped once the activity is finishing, so a late result does not touch
        // the progress bar of a closing screen.
        if (!this.activity.isFinishing()) {
            progressBarSuper.dismiss();
        }
    }

    /**
     * Get image of the program from service. We use Glide to download and show the image.
     *
     * @param programImage Image view of the program
     * @param programModel Model of the program
     * @param ratio        size of version downloaded
     */
    @Override
    public void getProgramImage(ImageView programImage, ProgramModel programModel, int ratio) {
        ProgramImageBoRequest boRequest;
        // The mapper turns the model and ratio into a request whose path picks the image version,
        // and ImageUtils makes that path loadable.
        boRequest = ProgramModelDataMapper.toProgramImageBoRequest(programModel, ratio);

        // Glide is bound to the activity, so the image load follows the activity's lifecycle.
        Glide.with(this.activity).load(ImageUtils.getImagePath(boRequest.getPath()))
                .into(programImage);
    }

    /**
     * Insert the programs in the grid layout.
     * <p>If we receive an empty list we put a message
     *
     * @param programs Model with the data of the programs
     */
    void setPrograms(ProgramBoResponse programs) {
        // A null response is treated like an empty list: both show error_retry.
        if (programs == null) {
            ((ContentActivity) activity).showErrorMessage(R.string.error_retry);
        } else {
            List<Program> programList = programs.getPrograms();
            if (programList == null || programList.isEmpty()) {
                ((ContentActivity) activity).showErrorMessage(R.string.error_retry);
            } else {
                List<ProgramModel> cells = new ArrayList<>();
                // The empty list is handed to the grid before it is filled. The grid holds the
                // same list object, so the cells added in the loop are in place when addCells
                // runs.
                this.gridLayoutSuper.setPrograms(cells);

                for (Program program : programList) {
                    cells.add(ProgramModelDataMapper.toProgramModel(program));
                }
                // Cells are built only after the whole list has been mapped.
                gridLayoutSuper.addCells();
            }
        }
    }
}
