/*
 * Gson bean for the pagination block of a program response, mapping four JSON counters onto int
 * fields with plain getters and setters.
 */
package es.jm.dolores.tv3.data.entity.dto.response.program;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Paginacio {

    /**
     * Primitive ints, so any key missing from the JSON leaves 0, and a zero here cannot tell an
     * absent count from a real one.
     */
    @SerializedName("total_items")
    @Expose
    private int totalItems;
    @SerializedName("items_pagina")
    @Expose
    private int itemsPagina;
    @SerializedName("pagina_actual")
    @Expose
    private int paginaActual;
    @SerializedName("total_pagines")
    @Expose
    private int totalPagines;

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public int getItemsPagina() {
        return itemsPagina;
    }

    public void setItemsPagina(int itemsPagina) {
        this.itemsPagina = itemsPagina;
    }

    public int getPaginaActual() {
        return paginaActual;
    }

    public void setPaginaActual(int paginaActual) {
        this.paginaActual = paginaActual;
    }

    public int getTotalPagines() {
        return totalPagines;
    }

    public void setTotalPagines(int totalPagines) {
        this.totalPagines = totalPagines;
    }

}
