package es.jm.dolores.tv3.domain.interactor;

import es.jm.dolores.tv3.domain.bo.response.video.VideoInfoBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;

/**
 * Loads information for one video. The result or the error comes back only through the callback.
 */
public interface GetVideoInfoUseCase extends Interactor {

    /**
     * Metodo que recupera informacion de un video en concreto
     *
     * @param callback
     */
    void execute(Callback callback);

    interface Callback {
        void onVideoInfoLoaded(VideoInfoBoResponse videoInfoBoResponse);

        void onError(ErrorBundle errorBundle);
    }
}
