/*
 * Loads information about a program by name. getInfo builds a request for the info service with
 * the name parameter and runs GetInformationUseCase on JobExecutor, with results posted through
 * UIThread. The outcome goes to the listener given to getInfo. The listener is kept in a field
 * that the single shared callback reads, so each call to getInfo replaces the receiver of every
 * later result, including results of earlier requests that are still running.
 */
package es.jm.dolores.tv3.presenter;

import android.app.Activity;

import es.jm.dolores.tv3.data.entity.mapper.ProgramEntityDataMapper;
import es.jm.dolores.tv3.data.executor.JobExecutor;
import es.jm.dolores.tv3.data.repository.ProgramDataRepository;
import es.jm.dolores.tv3.data.repository.datasource.program.ProgramDataStoreFactory;
import es.jm.dolores.tv3.data.utils.Constants;
import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;
import es.jm.dolores.tv3.domain.executor.PostExecutionThread;
import es.jm.dolores.tv3.domain.executor.ThreadExecutor;
import es.jm.dolores.tv3.domain.interactor.GetInformationUseCase;
import es.jm.dolores.tv3.domain.interactor.GetInformationUseCaseImpl;
import es.jm.dolores.tv3.domain.repository.ProgramRepository;
import es.jm.dolores.tv3.view.UIThread;

public class InformationPresenter extends BasePresenter {

    private ThreadExecutor threadExecutor;
    private PostExecutionThread postExecutionThread;

    private ProgramRepository programRepository;

    /**
     * Set by getInfo and null before that; the callback dereferences it without a check.
     */
    private OnInformationListener onInformationListener;


    public interface OnInformationListener {
        void notifySearchContentLoaded(ProgramBoResponse program);

        void notifySearchContentError(ErrorBundle errorBundle);
    }

    /**
     * Created once per presenter and reused by every request.
     */
    private GetInformationUseCase.Callback informationCallback = new GetInformationUseCase.Callback() {
        @Override
        public void onInformationLoaded(ProgramBoResponse programBoResponse) {
            onInformationListener.notifySearchContentLoaded(programBoResponse);
        }

        @Override
        public void onError(ErrorBundle bundle) {
            onInformationListener.notifySearchContentError(bundle);
        }
    };

    public InformationPresenter(Activity activity) {
        super(activity);
        this.threadExecutor = JobExecutor.getInstance();
        this.postExecutionThread = UIThread.getInstance();
        // The activity itself is passed as the context for the data store factory, while
        // ContentPresenter passes the application context.
        this.programRepository = ProgramDataRepository.getInstance(new ProgramDataStoreFactory(activity),
                new ProgramEntityDataMapper());
    }

    /**
     * Get info from a given name
     */
    public void getInfo(OnInformationListener listener, String name) {
        this.onInformationListener = listener;
        // A null or empty name adds no name parameter, because addParameterApiRest skips empty
        // values, so the request carries only the catalogue defaults.
        BoRequest boRequest = generateInfoBoRequest(Constants.S3_SERVICE_GET_INFO, name);

        GetInformationUseCase getInformationUseCase = new GetInformationUseCaseImpl(programRepository, threadExecutor,
                postExecutionThread, boRequest);
        // This call returns at once, and results arrive later through informationCallback.
        getInformationUseCase.execute(informationCallback);

    }
}
