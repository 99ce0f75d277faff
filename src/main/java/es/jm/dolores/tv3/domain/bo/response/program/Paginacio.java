/*
 * Plain mutable holder of four int counters, each starting at zero. The setters store values
 * without any check, so nothing ties totalItems, totalPagines and itemsPagina together, and a
 * response that never sets them reads zeros.
 */
package es.jm.dolores.tv3.domain.bo.response.program;

public class Paginacio {

    private int totalItems;
    private int paginaActual;
    private int totalPagines;
    private int itemsPagina;

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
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

    public int getItemsPagina() {
        return itemsPagina;
    }

    public void setItemsPagina(int itemsPagina) {
        this.itemsPagina = itemsPagina;
    }
}
