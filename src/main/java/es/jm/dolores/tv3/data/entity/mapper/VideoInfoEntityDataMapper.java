package es.jm.dolores.tv3.data.entity.mapper;

import com.google.gson.internal.LinkedTreeMap;

import es.jm.dolores.tv3.data.utils.VideoInfoHelper;
import es.jm.dolores.tv3.domain.bo.response.video.VideoInfoBoResponse;

import java.util.List;

public class VideoInfoEntityDataMapper {

    /**
     * responses must not be null. Image and subtitles are read only when "informacio" is present,
     * although they sit at the top level of the response.
     */
    public VideoInfoBoResponse toVideoInfoBoResponse(LinkedTreeMap responses) {
        VideoInfoBoResponse boResponse = new VideoInfoBoResponse();

        LinkedTreeMap item = ((LinkedTreeMap) responses.get("informacio"));
        if (item != null) {
            Object id = item.get("id");
            if (id != null) {
                boResponse.setVideoId(id instanceof Number ? String.valueOf(((Number) id).longValue()) : id.toString());
            }
            if (item.get("titol") != null) {
                boResponse.setTitle(item.get("titol").toString());
            }
            if (item.get("descripcio") != null) {
                boResponse.setDescripcio(item.get("descripcio").toString());
            }

            if (responses.get("imatges") != null) {
                // Only the map form of "imatges" yields an image; any other shape leaves it unset.
                if (responses.get("imatges") instanceof LinkedTreeMap) {
                    LinkedTreeMap imatges = ((LinkedTreeMap) responses.get("imatges"));
                    if (imatges.get("url") != null) {
                        boResponse.setImage(imatges.get("url").toString());
                    }
                }
            }

            Object sub = responses.get("subtitols");
            if (sub != null) {
                if (sub instanceof LinkedTreeMap) {
                    LinkedTreeMap subtitols = (LinkedTreeMap) sub;
                    boResponse.setSubtitle(subtitols.get("url").toString());
                    boResponse.setFormat(subtitols.get("format").toString());
                } else {
                    // A list of subtitle entries: pick the VTT one, if any
                    boResponse.setSubtitle(VideoInfoHelper.getVTTSubtitle((List) sub));
                    // Format is set only when a VTT entry was found, so otherwise subtitle and
                    // format both stay null.
                    if (boResponse.getSubtitle() != null) {
                        boResponse.setFormat("vtt");
                    }
                }
            }
        }
        return boResponse;
    }


}
