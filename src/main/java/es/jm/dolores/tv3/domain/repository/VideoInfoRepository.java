/*
 * Declares a video-information lookup for a request. The result or an ErrorBundle comes back
 * through a callback instead of a return value.
 */
package es.jm.dolores.tv3.domain.repository;

import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;
import es.jm.dolores.tv3.domain.bo.response.video.VideoInfoBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;

public interface VideoInfoRepository {

    interface InformationCallback {
        void onInformationLoaded(VideoInfoBoResponse videoInfoBoResponse);
        void onError(ErrorBundle errorBundle);
    }

    void getInformation(BoRequest infoBoRequest, InformationCallback callback);
}
