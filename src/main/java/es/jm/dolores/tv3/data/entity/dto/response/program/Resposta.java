/*
 * Top level of a program response: a status string, paging data and the items wrapper, each marked
 * @Expose for Gson. Items has a getter but no setter, unlike the other two fields.
 */
package es.jm.dolores.tv3.data.entity.dto.response.program;

import com.google.gson.annotations.Expose;

public class Resposta {

    @Expose
    private String status;
    @Expose
    private Paginacio paginacio;
    @Expose
    private Items items;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Paginacio getPaginacio() {
        return paginacio;
    }

    public void setPaginacio(Paginacio paginacio) {
        this.paginacio = paginacio;
    }

    public Items getItems() {
        return items;
    }

}
