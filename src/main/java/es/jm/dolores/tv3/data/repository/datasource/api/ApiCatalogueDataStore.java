package es.jm.dolores.tv3.data.repository.datasource.api;

import es.jm.dolores.tv3.data.entity.apidefinition.ApiCatalogueEntity;

import rx.Observable;

/**
 * Interface that represents a data store from where data is retrieved.
 */
public interface ApiCatalogueDataStore {

    /**
     * Results and failures are delivered through the returned Observable rather than thrown.
     */
    Observable<ApiCatalogueEntity> getApiCatalogue();

}
