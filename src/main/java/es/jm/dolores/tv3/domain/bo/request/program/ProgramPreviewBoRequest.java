/*
 * Extends BoRequest with a program id and a language; the id can be set but has no getter in this
 * class.
 */
package es.jm.dolores.tv3.domain.bo.request.program;

public class ProgramPreviewBoRequest extends BoRequest {

    private String programId;
    private String language;

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
