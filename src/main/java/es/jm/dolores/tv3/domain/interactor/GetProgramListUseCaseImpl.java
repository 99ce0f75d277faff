/*
 * Loads a program list on the thread executor and returns the outcome on the post-execution
 * thread. The BoRequest is fixed at construction, so one instance always sends the same request.
 * execute records the callback and queues this object, and run passes the request to
 * getProgramList. programListCallback then routes success or error to helpers, each of which posts
 * a Runnable that calls the stored callback.
 */
package es.jm.dolores.tv3.domain.interactor;

import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;
import es.jm.dolores.tv3.domain.executor.PostExecutionThread;
import es.jm.dolores.tv3.domain.executor.ThreadExecutor;
import es.jm.dolores.tv3.domain.repository.ProgramRepository;

public class GetProgramListUseCaseImpl implements GetProgramListUseCase {

    private final ProgramRepository programRepository;
    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;

    private BoRequest boRequest;
    private Callback callback;

    /**
     * Final and created with the instance, so the same listener is passed to the repository on
     * every run.
     */
    private final ProgramRepository.ProgramListCallback programListCallback = new ProgramRepository.ProgramListCallback() {
        @Override
        public void onProgramListLoaded(ProgramBoResponse programBoResponse) {
            notifyGetProgramListSuccessfully(programBoResponse);
        }

        @Override
        public void onError(ErrorBundle errorBundle) {
            notifyError(errorBundle);
        }
    };

    public GetProgramListUseCaseImpl(ProgramRepository programRepository, ThreadExecutor threadExecutor,
                                     PostExecutionThread postExecutionThread, BoRequest boRequest) {
        this.programRepository = programRepository;
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.boRequest = boRequest;
    }

    @Override
    public void execute(Callback callback) {
        // Rejecting null here matters because the callback is used only later, inside posted
        // runnables, where a null would fail far from this call.
        if (callback == null)
            throw new IllegalArgumentException("Interactor callback cannot be null!!!");

        this.callback = callback;
        threadExecutor.execute(this);
    }

    @Override
    public void run() {
        programRepository.getProgramList(programListCallback, boRequest);
    }

    //region Helper methods
    private void notifyGetProgramListSuccessfully(final ProgramBoResponse programBoResponse) {
        postExecutionThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgramListLoaded(programBoResponse);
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
