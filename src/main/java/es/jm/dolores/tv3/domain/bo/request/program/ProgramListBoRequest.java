/*
 * Carries four string fields for a program list request: frontal, section, filter and slot. They
 * are set all at once through the constructor or one at a time through the setters, and values are
 * stored as given without any checks.
 */
package es.jm.dolores.tv3.domain.bo.request.program;

public class ProgramListBoRequest {
    private String frontal;
    private String section;
    private String filter;
    private String slot;

    /**
     * Leaves all four fields null until they are set.
     */
    public ProgramListBoRequest() {
    }

    public ProgramListBoRequest(String frontal, String section, String filter, String slot) {
        this.frontal = frontal;
        this.section = section;
        this.filter = filter;
        this.slot = slot;
    }

    public String getFrontal() {
        return frontal;
    }

    public void setFrontal(String frontal) {
        this.frontal = frontal;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getSlot() {
        return slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }
}
