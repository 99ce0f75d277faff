/*
 * Domain result of a program request: paging data, a status string, a count and the programs of
 * one page. SearchPresenter hands it to its listener unchanged. number has a setter but no getter
 * here.
 */
package es.jm.dolores.tv3.domain.bo.response.program;

import java.util.List;

public class ProgramBoResponse {

    private Paginacio paginacio;
    private String status;
    private Integer number;
    private List<Program> programs;

    public Paginacio getPaginacio() {
        return paginacio;
    }

    public void setPaginacio(Paginacio paginacio) {
        this.paginacio = paginacio;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public List<Program> getPrograms() {
        return programs;
    }

    public void setPrograms(List<Program> programs) {
        this.programs = programs;
    }

}
