/*
 * Loads the music video list through the same repository call as a program list, passing the
 * BoRequest given at construction. execute stores the callback and queues this object on the
 * thread executor. run calls getProgramList, and the repository's answer is posted through the
 * post-execution thread to the stored callback.
 */
package es.jm.dolores.tv3.domain.interactor;

import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;
import es.jm.dolores.tv3.domain.executor.PostExecutionThread;
import es.jm.dolores.tv3.domain.executor.ThreadExecutor;
import es.jm.dolores.tv3.domain.repository.ProgramRepository;

public class GetMusicVideoListUseCaseImpl implements GetMusicVideoListUseCase {

    private final ProgramRepository programRepository;
    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;

    private GetMusicVideoListUseCase.Callback callback;
    private BoRequest boRequest;

    public GetMusicVideoListUseCaseImpl(ProgramRepository programRepository,
                                        ThreadExecutor threadExecutor,
                                        PostExecutionThread postExecutionThread,
                                        BoRequest boRequest) {
        this.programRepository = programRepository;
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.boRequest = boRequest;
    }

    /**
     * Posting happens inline here rather than in helper methods. The field initializer runs before
     * the constructor body even though it appears after it, so the listener is ready before
     * execute can be called.
     */
    private final ProgramRepository.ProgramListCallback programMusicVideoListCallback = new ProgramRepository.ProgramListCallback() {

        @Override
        public void onProgramListLoaded(final ProgramBoResponse programBoResponse) {
            postExecutionThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgramListLoaded(programBoResponse);
                }
            });
        }

        @Override
        public void onError(final ErrorBundle errorBundle) {
            postExecutionThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(errorBundle);
                }
            });
        }
    };

    @Override
    public void execute(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Interactor callback cannot be null!!!");
        }

        // Stored before queuing because the posted runnables read the field at delivery time, so
        // each result goes to the callback from the latest execute call.
        this.callback = callback;
        this.threadExecutor.execute(this);
    }

    @Override
    public void run() {
        programRepository.getProgramList(programMusicVideoListCallback, boRequest);
    }

}
