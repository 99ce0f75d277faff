package es.jm.dolores.tv3.presenter;

import android.app.Activity;

import es.jm.dolores.tv3.data.entity.mapper.ProgramEntityDataMapper;
import es.jm.dolores.tv3.data.repository.ProgramDataRepository;
import es.jm.dolores.tv3.data.repository.datasource.program.ProgramDataStoreFactory;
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
        // Uses a local repository from getInstance rather than the inherited programRepository
        // field.
        ProgramDataRepository programRepository = ProgramDataRepository.getInstance(new ProgramDataStoreFactory(
                context), new ProgramEntityDataMapper());
        GetProgramListUseCase getProgramListUseCase = new GetProgramListUseCaseImpl(programRepository,
                threadExecutor, postExecutionThread, generateProgramBoResponse("S3VService_getEnglish_v2"));
        getProgramListUseCase.execute(programListCallBack);
        progressBarSuper.show();
    }

    /**
     * Modify query string parameters to add the filter "filtre=progangles"
     */
    @Override
    protected BoRequest generateProgramBoResponse(String serviceName) {
        // Order: catalogue defaults, then franja, then the filter. put overwrites, so any
        // catalogue value for "filtre" is replaced.
        BoRequest boProgramResponse = new BoRequest();
        addDefaultBoRequestValues(serviceName, boProgramResponse);
        addFranjaParameterApiRest(boProgramResponse);
        boProgramResponse.getParams().put("filtre", Presenter.FILTER_ENGLISH);

        return boProgramResponse;
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public boolean showTextSmallCell() {
        return true;
    }

}
