/*
 * Adds a callback fired when the API catalogue loads successfully.
 */
package es.jm.dolores.tv3.view;

public interface LoadApiView extends LoadDataView {

    void onApiCatalogueSuccess();
}
