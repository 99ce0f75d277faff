/*
 * Fetches video information for one media item and program. getVideoInfo builds a video info
 * service request and passes it, with a repository and the JobExecutor and UIThread instances, to
 * a new use case. The fixed callback forwards the response or the error to the listener given at
 * construction.
 */
package es.jm.dolores.tv3.presenter;

import android.app.Activity;

import es.jm.dolores.tv3.data.entity.mapper.VideoInfoEntityDataMapper;
import es.jm.dolores.tv3.data.executor.JobExecutor;
import es.jm.dolores.tv3.data.repository.datasource.video.VideoInfoDataRepository;
import es.jm.dolores.tv3.data.repository.datasource.video.VideoInfoDataStoreFactory;
import es.jm.dolores.tv3.data.utils.Constants;
import es.jm.dolores.tv3.domain.bo.response.video.VideoInfoBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;
import es.jm.dolores.tv3.domain.interactor.GetVideoInfoUseCase;
import es.jm.dolores.tv3.domain.interactor.GetVideoInfoUseCaseImpl;
import es.jm.dolores.tv3.view.UIThread;

/**
 * Asks S3VService_videoInfo for one media item and hands the answer to its listener.
 */
public class VideoInfoPresenter extends BasePresenter {

    /**
     * Final and set once in the constructor, so every request from this presenter reports to the
     * same listener.
     */
    private final OnVideoInfoListener onVideoInfoListener;

    /**
     * Reused for every call and only forwards, so the listener alone decides how to show a result
     * or an error.
     */
    private final GetVideoInfoUseCase.Callback videoInfoCallback = new GetVideoInfoUseCase.Callback() {
        @Override
        public void onVideoInfoLoaded(VideoInfoBoResponse videoInfoBoResponse) {
            onVideoInfoListener.notifyVideoInfoLoaded(videoInfoBoResponse);
        }

        @Override
        public void onError(ErrorBundle errorBundle) {
            onVideoInfoListener.notifyVideoInfoError(errorBundle);
        }
    };

    public VideoInfoPresenter(Activity activity, OnVideoInfoListener onVideoInfoListener) {
        super(activity);
        this.onVideoInfoListener = onVideoInfoListener;
    }

    public void getVideoInfo(String media, String idProgram) {
        // The use case, repository lookup and request are built anew on each call, so repeated
        // calls run separately and each answer reaches the listener on its own.
        new GetVideoInfoUseCaseImpl(
                VideoInfoDataRepository.getInstance(new VideoInfoDataStoreFactory(context), new VideoInfoEntityDataMapper()),
                JobExecutor.getInstance(), UIThread.getInstance(),
                generateVideoInfoBoRequest(Constants.S3_SERVICE_VIDEO_INFO, media, idProgram))
                .execute(videoInfoCallback);
    }

    public interface OnVideoInfoListener {
        void notifyVideoInfoLoaded(VideoInfoBoResponse videoInfoBoResponse);

        void notifyVideoInfoError(ErrorBundle errorBundle);
    }
}
