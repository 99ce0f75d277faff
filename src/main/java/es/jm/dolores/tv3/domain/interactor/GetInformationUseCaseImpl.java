/*
 * Runs an information request off the caller's thread and delivers the outcome back through the
 * post-execution thread. execute stores the callback and queues this object on the thread
 * executor, and run asks the repository using the request fixed at construction. The repository's
 * answer reaches the internal informationCallback, which posts a Runnable that invokes the stored
 * callback.
 */
package es.jm.dolores.tv3.domain.interactor;

import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;
import es.jm.dolores.tv3.domain.executor.PostExecutionThread;
import es.jm.dolores.tv3.domain.executor.ThreadExecutor;
import es.jm.dolores.tv3.domain.repository.ProgramRepository;

public class GetInformationUseCaseImpl implements GetInformationUseCase {

    private final ProgramRepository programRepository;
    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;

    private BoRequest boRequest;
    private Callback callback;

    /**
     * Bridges repository results to the helpers below, so a result reaches the caller only through
     * a posted Runnable and never directly on the repository's thread.
     */
    private ProgramRepository.InformationCallback informationCallback = new ProgramRepository.InformationCallback() {
        @Override
        public void onInformationLoaded(ProgramBoResponse programBoResponse) {
            notifyGetInformationSuccessfully(programBoResponse);
        }

        @Override
        public void onError(ErrorBundle errorBundle) {
            notifyError(errorBundle);
        }
    };

    public GetInformationUseCaseImpl(ProgramRepository programRepository, ThreadExecutor threadExecutor,
                                     PostExecutionThread postExecutionThread, BoRequest boRequest) {
        this.programRepository = programRepository;
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.boRequest = boRequest;
    }

    @Override
    public void execute(Callback callback) {
        if (callback == null)
            throw new IllegalArgumentException("Interactor callback cannot be null!!!");

        // The callback must be stored before queuing because the posted runnables read this field
        // when they run; a second execute before delivery sends pending results to the newer
        // callback.
        this.callback = callback;
        threadExecutor.execute(this);
    }

    @Override
    public void run() {
        programRepository.getInformation(informationCallback, boRequest);
    }

    //region Helper methods
    private void notifyGetInformationSuccessfully(final ProgramBoResponse programBoResponse) {
        postExecutionThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onInformationLoaded(programBoResponse);
            }
        });
    }

    private void notifyError(final ErrorBundle errorBundle) {
        postExecutionThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorBundle);
            }
        });
    }

    //endregion
}
