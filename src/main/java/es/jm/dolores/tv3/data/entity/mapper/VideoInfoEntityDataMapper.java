/*
 * Turns the untyped map Gson built from a video-info JSON reply into a VideoInfoBoResponse. The
 * id, title and description come from the nested info entry. The image and subtitle come from the
 * top level of the same map. All of them are read only when the info entry exists; otherwise an
 * empty response object is returned. Each field is set only when its key holds a value, so missing
 * keys leave that field at its default.
 */
package es.jm.dolores.tv3.data.entity.mapper;

import com.google.gson.internal.LinkedTreeMap;

import es.jm.dolores.tv3.data.utils.VideoInfoHelper;
import es.jm.dolores.tv3.domain.bo.response.video.VideoInfoBoResponse;

import java.util.List;

public class VideoInfoEntityDataMapper {

    public VideoInfoBoResponse toVideoInfoBoResponse(LinkedTreeMap responses) {
        VideoInfoBoResponse boResponse = new VideoInfoBoResponse();

        LinkedTreeMap item = ((LinkedTreeMap) responses.get(VideoInfoHelper.KEY_NAME_JSON_INFO));
        if (item != null) {
            Object id = item.get(VideoInfoHelper.KEY_ID);
            if (id != null) {
                // Gson stores JSON numbers in these maps as Double, so an id of 12345 would print
                // as "12345.0". Taking longValue first yields "12345". A non-numeric id is used as
                // its text.
                boResponse.setVideoId(id instanceof Number ? String.valueOf(((Number) id).longValue()) : id.toString());
            }
            if (item.get(VideoInfoHelper.KEY_TITLE) != null) {
                boResponse.setTitle(item.get(VideoInfoHelper.KEY_TITLE).toString());
            }
            if (item.get(VideoInfoHelper.KEY_DESCRIPTION) != null) {
                boResponse.setDescripcio(item.get(VideoInfoHelper.KEY_DESCRIPTION).toString());
            }

            if (responses.get(VideoInfoHelper.KEY_IMAGES) != null) {
                // Only a single image object is read. Any other shape, such as a list, leaves the
                // image unset.
                if (responses.get(VideoInfoHelper.KEY_IMAGES) instanceof LinkedTreeMap) {
                    LinkedTreeMap imatges = ((LinkedTreeMap) responses.get(VideoInfoHelper.KEY_IMAGES));
                    if (imatges.get(VideoInfoHelper.KEY_URL) != null) {
                        boResponse.setImage(imatges.get(VideoInfoHelper.KEY_URL).toString());
                    }
                }
            }

            Object sub = responses.get(VideoInfoHelper.KEY_NAME_JSON_SUBTITLE);
            if (sub != null) {
                if (sub instanceof LinkedTreeMap) {
                    LinkedTreeMap subtitols = (LinkedTreeMap) sub;
                    boResponse.setSubtitle(subtitols.get(VideoInfoHelper.KEY_URL).toString());
                    boResponse.setFormat(subtitols.get(VideoInfoHelper.KEY_FORMAT).toString());
                } else {
                    // A list of subtitle entries: pick the VTT one, if any
                    boResponse.setSubtitle(VideoInfoHelper.getVTTSubtitle((List) sub));
                    if (boResponse.getSubtitle() != null) {
                        boResponse.setFormat(VideoInfoHelper.FORMAT_VTT);
                    }
                }
            }
        }
        return boResponse;
    }


}
