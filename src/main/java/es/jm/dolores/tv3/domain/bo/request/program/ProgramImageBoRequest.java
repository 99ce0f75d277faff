/*
 * Request carrying a single image path, set and read through plain accessors.
 */
package es.jm.dolores.tv3.domain.bo.request.program;

public class ProgramImageBoRequest {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
