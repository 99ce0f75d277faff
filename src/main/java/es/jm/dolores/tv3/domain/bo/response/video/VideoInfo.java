/*
 * Holds an Integer title that stays null until set, with no validation.
 */
package es.jm.dolores.tv3.domain.bo.response.video;

public class VideoInfo {
    private Integer title;

    public Integer getTitle() {
        return title;
    }

    public void setTitle(Integer title) {
        this.title = title;
    }
}
