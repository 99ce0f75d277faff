/*
 * Mutable request holder carrying a media value and a video id, both null until their setters are
 * called.
 */
package es.jm.dolores.tv3.domain.bo.request.video;

public class VideoInfoBoRequest {
    private String media;
    private String videoId;

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
