/*
 * Runs a video-information lookup through the thread executor and hands the result back through
 * the post-execution thread. execute stores the caller's callback and passes this object to the
 * executor, whose run call asks the repository for information using the request given at
 * construction. The repository replies through the private informationCallback field. That field
 * wraps each result or error in a Runnable posted to the post-execution thread, so the caller's
 * callback runs wherever that object executes posted work.
 */
package es.jm.dolores.tv3.domain.interactor;

import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;
import es.jm.dolores.tv3.domain.bo.response.video.VideoInfoBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;
import es.jm.dolores.tv3.domain.executor.PostExecutionThread;
import es.jm.dolores.tv3.domain.executor.ThreadExecutor;
import es.jm.dolores.tv3.domain.repository.VideoInfoRepository;

public class GetVideoInfoUseCaseImpl implements GetVideoInfoUseCase {

    private final VideoInfoRepository videoRepository;
    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    /**
     * Set by execute before the task is scheduled. The posted Runnables read this field only when
     * they run, so a second execute before the first reply arrives sends the earlier result to the
     * newer callback.
     */
    private Callback callback;

    private final VideoInfoRepository.InformationCallback informationCallback = new VideoInfoRepository.InformationCallback() {

        @Override
        public void onInformationLoaded(VideoInfoBoResponse videoInfoBoResponse) {
            notifyGetVideoInfoSuccessfully(videoInfoBoResponse);
        }

        @Override
        public void onError(ErrorBundle errorBundle) {
            notifyError(errorBundle);
        }
    };

    private BoRequest boRequest;

    public GetVideoInfoUseCaseImpl(VideoInfoRepository videoRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, BoRequest boRequest) {
        this.videoRepository = videoRepository;
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.boRequest = boRequest;
    }

    @Override
    public void execute(Callback callback) {
        // Rejected before scheduling, because the posted Runnables would otherwise call through a
        // null reference.
        if (callback == null) {
            throw new IllegalArgumentException("Interactor callback cannot be null!!!");
        }
        this.callback = callback;
        threadExecutor.execute(this);
    }

    @Override
    public void run() {
        videoRepository.getInformation(boRequest, informationCallback);
    }

    //Notify to presenter callback.
    private void notifyGetVideoInfoSuccessfully(final VideoInfoBoResponse videoInfoBoResponse) {
        postExecutionThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onVideoInfoLoaded(videoInfoBoResponse);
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

}
