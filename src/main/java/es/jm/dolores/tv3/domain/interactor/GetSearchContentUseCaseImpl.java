/*
 * Runs a content search on the thread executor and hands the result back on the post-execution
 * thread. The BoRequest for the search is fixed at construction. execute stores the callback and
 * queues this object, and run calls getSearchContent. searchContentCallback forwards success or
 * error to helpers that each post a Runnable invoking the stored callback.
 */
package es.jm.dolores.tv3.domain.interactor;

import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;
import es.jm.dolores.tv3.domain.executor.PostExecutionThread;
import es.jm.dolores.tv3.domain.executor.ThreadExecutor;
import es.jm.dolores.tv3.domain.repository.ProgramRepository;

public class GetSearchContentUseCaseImpl implements GetSearchContentUseCase {

    private final ProgramRepository programRepository;
    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;

    private GetSearchContentUseCase.Callback callback;
    private BoRequest boRequest;

    public GetSearchContentUseCaseImpl(ProgramRepository programRepository,
                                       ThreadExecutor threadExecutor,
                                       PostExecutionThread postExecutionThread,
                                       BoRequest boRequest) {
        this.boRequest = boRequest;
        this.programRepository = programRepository;
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    /**
     * Declared after the constructor but initialized before its body runs, as with every instance
     * field initializer.
     */
    private final ProgramRepository.SearchContentCallback searchContentCallback = new ProgramRepository.SearchContentCallback() {
        @Override
        public void onSearchContentLoaded(ProgramBoResponse response) {
            notifyGetSearchContentSuccessfully(response);
        }

        @Override
        public void onError(ErrorBundle errorBundle) {
            notifyError(errorBundle);
        }
    };

    @Override
    public void execute(Callback callback) {
        if (callback == null)
            throw new IllegalArgumentException("Interactor callback cannot be null!!!");

        // Set before queuing because delivery reads it later from posted runnables; calling
        // execute again before delivery sends earlier results to the newer callback.
        this.callback = callback;
        threadExecutor.execute(this);
    }

    @Override
    public void run() {
        programRepository.getSearchContent(searchContentCallback, boRequest);
    }

    //region Helper methods
    private void notifyGetSearchContentSuccessfully(final ProgramBoResponse programBoResponse) {
        // Posting moves the callback call off the repository's thread and onto whatever thread the
        // post-execution thread runs on.
        postExecutionThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onSearchContentLoaded(programBoResponse);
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
