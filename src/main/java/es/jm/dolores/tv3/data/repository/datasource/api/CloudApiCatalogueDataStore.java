/*
 * Cloud-backed ApiCatalogueDataStore that delegates directly to the DynamicApi service it is
 * given. It returns that service's Observable without adding any mapping, caching or error
 * handling.
 */
package es.jm.dolores.tv3.data.repository.datasource.api;

import es.jm.dolores.tv3.data.entity.apidefinition.ApiCatalogueEntity;
import es.jm.dolores.tv3.data.net.service.DynamicApi;

import rx.Observable;

/**
 * {@link ApiCatalogueDataStore} implementation based on connections to the api (Cloud).
 */
public class CloudApiCatalogueDataStore implements ApiCatalogueDataStore {
    /**
     * Service proxy that the factory obtains from DynamicClient.getClient(DynamicApi.class).
     */
    private final DynamicApi dynamicApi;

    public CloudApiCatalogueDataStore(DynamicApi dynamicApi) {
        this.dynamicApi = dynamicApi;
    }

    @Override
    public Observable<ApiCatalogueEntity> getApiCatalogue() {
        return dynamicApi.getApiCatalogue();
    }
}
