/*
 * Shows the English program grid with the flow of ContentPresenter, but it requests the English
 * service and adds a filter parameter set to FILTER_ENGLISH. Cells in rows of three show the
 * program name.
 */
package es.jm.dolores.tv3.presenter;

import android.app.Activity;

import es.jm.dolores.tv3.data.entity.mapper.ProgramEntityDataMapper;
import es.jm.dolores.tv3.data.repository.ProgramDataRepository;
import es.jm.dolores.tv3.data.repository.datasource.program.ProgramDataStoreFactory;
import es.jm.dolores.tv3.data.utils.Constants;
import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;
import es.jm.dolores.tv3.domain.interactor.GetProgramListUseCase;
import es.jm.dolores.tv3.domain.interactor.GetProgramListUseCaseImpl;
import es.jm.dolores.tv3.view.components.GridLayoutSuper;

public class EnglishPresenter extends ContentPresenter {

    public EnglishPresenter(Activity activity, GridLayoutSuper gridLayoutSuper) {
        super(activity, gridLayoutSuper);
    }

    /**
     * Send request for english programs
     */
    @Override
    public void getProgramList() {
        // This local repository is obtained the same way as the inherited field and hides that
        // field for this call.
        ProgramDataRepository programRepository = ProgramDataRepository.getInstance(new ProgramDataStoreFactory(
                context), new ProgramEntityDataMapper());
        // The generateProgramBoRequest call dispatches to the override below, so the request gets
        // the catalogue defaults, the parental control age and the English filter.
        GetProgramListUseCase getProgramListUseCase = new GetProgramListUseCaseImpl(programRepository,
                threadExecutor, postExecutionThread, generateProgramBoRequest(Constants.S3_SERVICE_GET_ENGLISH));
        getProgramListUseCase.execute(programListCallBack);
        progressBarSuper.show();
    }

    /**
     * Modify query string parameters to add the filter "filtre=progangles"
     */
    @Override
    protected BoRequest generateProgramBoRequest(String serviceName) {
        // Catalogue defaults and franja as for every grid, then the filter. put overwrites, so any
        // catalogue value for "filtre" is replaced.
        BoRequest boProgramRequest = super.generateProgramBoRequest(serviceName);
        boProgramRequest.getParams().put(Constants.S3_SERVICE_PARAM_FILTRE, Presenter.FILTER_ENGLISH);

        return boProgramRequest;
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public boolean showTextSmallCell() {
        // Always true, so English cells show the program name even in rows of three columns.
        return true;
    }

}
