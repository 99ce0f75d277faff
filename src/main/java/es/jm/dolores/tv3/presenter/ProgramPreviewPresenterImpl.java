/*
 * Builds the program-preview use case for one program and language and relays its results to a
 * view listener. The constructor combines the shared executor, UI-thread and repository instances
 * with a request holding programId and language, so every getEpisodes call fetches that same
 * program. getEpisodes records the listener and starts the use case. The internal callback then
 * forwards success or error to that listener on the post-execution thread.
 */
package es.jm.dolores.tv3.presenter;

import android.content.Context;

import es.jm.dolores.tv3.data.entity.mapper.ProgramEntityDataMapper;
import es.jm.dolores.tv3.data.executor.JobExecutor;
import es.jm.dolores.tv3.data.repository.ProgramDataRepository;
import es.jm.dolores.tv3.data.repository.datasource.program.ProgramDataStoreFactory;
import es.jm.dolores.tv3.domain.bo.request.program.ProgramPreviewBoRequest;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;
import es.jm.dolores.tv3.domain.executor.PostExecutionThread;
import es.jm.dolores.tv3.domain.executor.ThreadExecutor;
import es.jm.dolores.tv3.domain.interactor.GetProgramPreviewUseCase;
import es.jm.dolores.tv3.domain.interactor.GetProgramPreviewUseCaseImpl;
import es.jm.dolores.tv3.domain.repository.ProgramRepository;
import es.jm.dolores.tv3.view.UIThread;

public class ProgramPreviewPresenterImpl implements ProgramPreviewPresenter {

    private GetProgramPreviewUseCase getProgramPreviewUseCase;
    private OnProgramPreviewListener onProgramPreviewListener;

    public ProgramPreviewPresenterImpl(Context context, String programId, String language) {
        ThreadExecutor threadExecutor = JobExecutor.getInstance();
        PostExecutionThread postExecutionThread = UIThread.getInstance();
        ProgramDataStoreFactory programDataStoreFactory = new ProgramDataStoreFactory(context);
        ProgramEntityDataMapper programEntityDataMapper = new ProgramEntityDataMapper();
        ProgramRepository programRepository = ProgramDataRepository.getInstance(programDataStoreFactory, programEntityDataMapper);
        // The request is built only once, here, so a different program or language needs a new
        // presenter.
        ProgramPreviewBoRequest programPreviewBoRequest = new ProgramPreviewBoRequest();
        programPreviewBoRequest.setLanguage(language);
        programPreviewBoRequest.setProgramId(programId);
        getProgramPreviewUseCase = new GetProgramPreviewUseCaseImpl(programRepository, threadExecutor,
                postExecutionThread, programPreviewBoRequest);
    }

    @Override
    public void getEpisodes(OnProgramPreviewListener onProgramPreviewListener) {
        // The listener is set before execute because the callback below reads this field when the
        // result arrives. A later call replaces it, so pending results reach the newest listener.
        this.onProgramPreviewListener = onProgramPreviewListener;
        getProgramPreviewUseCase.execute(programPreviewCallback);
    }

    /**
     * Connects the use case's Callback to the view-facing listener without mapping anything: the
     * business object and the error bundle pass through unchanged.
     */
    private GetProgramPreviewUseCase.Callback programPreviewCallback = new GetProgramPreviewUseCase.Callback() {

        @Override
        public void onProgramPreviewLoaded(ProgramBoResponse programBoResponse) {
            onProgramPreviewListener.notifyProgramPreviewLoaded(programBoResponse);
        }

        @Override
        public void onError(ErrorBundle errorBundle) {
            onProgramPreviewListener.notifyProgramPreviewError(errorBundle);
        }
    };

    public interface OnProgramPreviewListener {
        void notifyProgramPreviewLoaded(ProgramBoResponse programBoResponse);

        void notifyProgramPreviewError(ErrorBundle errorBundle);
    }
}
