/*
 * Loads one program preview away from the caller's thread and delivers the outcome on a
 * post-execution thread. The request is fixed at construction. execute stores the callback and
 * hands this object to the thread executor, whose run asks the repository for the preview. The
 * repository answers through an internal callback, which wraps the result or error in a Runnable
 * posted to the post-execution thread, so the caller's Callback runs there. Each execute
 * overwrites the callback field, so results go to the callback set by the latest call.
 */
package es.jm.dolores.tv3.domain.interactor;

import es.jm.dolores.tv3.domain.bo.request.program.ProgramPreviewBoRequest;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;
import es.jm.dolores.tv3.domain.executor.PostExecutionThread;
import es.jm.dolores.tv3.domain.executor.ThreadExecutor;
import es.jm.dolores.tv3.domain.repository.ProgramRepository;

public class GetProgramPreviewUseCaseImpl implements GetProgramPreviewUseCase {
    private final ProgramRepository programRepository;
    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    private ProgramPreviewBoRequest programPreviewBoRequest;
    private Callback callback;

    public GetProgramPreviewUseCaseImpl(ProgramRepository programRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, ProgramPreviewBoRequest programPreviewBoRequest) {
        this.programRepository = programRepository;
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.programPreviewBoRequest = programPreviewBoRequest;
    }

    @Override
    public void execute(Callback callback) {
        // A null callback is rejected here, because otherwise it would only fail later, on the
        // post-execution thread, when a result is delivered.
        if (callback == null) {
            throw new IllegalArgumentException("Interactor callback cannot be null!!!");
        }
        // This must be stored before handing off to the executor, since the notify methods read
        // this field when results arrive.
        this.callback = callback;
        this.threadExecutor.execute(this);
    }

    @Override
    public void run() {
        programRepository.getProgramPreview(programPreviewCallback, programPreviewBoRequest);
    }

    private void notifyGetProgramPreviewSuccessfully(final ProgramBoResponse programBoResponse) {
        this.postExecutionThread.post(new Runnable() {
            @Override
            public void run() {
                GetProgramPreviewUseCaseImpl.this.callback.onProgramPreviewLoaded(programBoResponse);
            }
        });
    }

    private final ProgramRepository.ProgramPreviewCallback programPreviewCallback = new ProgramRepository.ProgramPreviewCallback() {
        @Override
        public void onProgramPreviewLoaded(final ProgramBoResponse programBoResponse) {
            notifyGetProgramPreviewSuccessfully(programBoResponse);
        }

        @Override
        public void onError(final ErrorBundle errorBundle) {
            notifyError(errorBundle);
        }
    };

    private void notifyError(final ErrorBundle errorBundle) {
        this.postExecutionThread.post(new Runnable() {
            @Override
            public void run() {
                GetProgramPreviewUseCaseImpl.this.callback.onError(errorBundle);
            }
        });
    }
}
