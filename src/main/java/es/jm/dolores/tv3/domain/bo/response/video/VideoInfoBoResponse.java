/*
 * Domain result of a video information request, which VideoInfoPresenter passes to its listener:
 * video id, title, descripcio, image, subtitle and format, all strings.
 */
package es.jm.dolores.tv3.domain.bo.response.video;

public class VideoInfoBoResponse {

    private String videoId;
    private String title;
    private String descripcio;
    private String image;
    private String subtitle;
    private String format;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Only videoId and subtitle have getters; title, descripcio, image and format can be set but
     * not read through this class.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescripcio(String descripcio) {
        this.descripcio = descripcio;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFormat(String format) {
        this.format = format;
    }

}
