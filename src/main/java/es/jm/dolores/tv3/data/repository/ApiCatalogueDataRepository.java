/*
 * Exposes the API catalogue as an RxJava Observable of domain objects. Each call asks the factory
 * for a cloud data store, takes its Observable of ApiCatalogueEntity, and maps every emitted
 * entity through the data mapper into an ApiCatalogue.
 */
package es.jm.dolores.tv3.data.repository;

import es.jm.dolores.tv3.data.entity.apidefinition.ApiCatalogueEntity;
import es.jm.dolores.tv3.data.entity.mapper.ApiCatalogueEntityDataMapper;
import es.jm.dolores.tv3.data.repository.datasource.api.ApiCatalogueDataStore;
import es.jm.dolores.tv3.data.repository.datasource.api.ApiCatalogueDataStoreFactory;
import es.jm.dolores.tv3.domain.bo.response.apidefinition.ApiCatalogue;
import es.jm.dolores.tv3.domain.repository.ApiCatalogueRepository;

import rx.Observable;
import rx.functions.Func1;

/**
 * {@link ApiCatalogueRepository} for retrieving ApiCatalogue data.
 */
public class ApiCatalogueDataRepository implements ApiCatalogueRepository {
    private final ApiCatalogueDataStoreFactory apiCatalogueDataStoreFactory;
    private final ApiCatalogueEntityDataMapper apiCatalogueEntityDataMapper;

    /**
     * Both collaborators are stored as given, with no null check, so a null argument only shows up
     * as a NullPointerException once getApiCatalogue runs.
     */
    public ApiCatalogueDataRepository(ApiCatalogueDataStoreFactory apiCatalogueDataStoreFactory,
                                      ApiCatalogueEntityDataMapper apiCatalogueEntityDataMapper) {

        this.apiCatalogueDataStoreFactory = apiCatalogueDataStoreFactory;
        this.apiCatalogueEntityDataMapper = apiCatalogueEntityDataMapper;
    }

    @Override
    public Observable<ApiCatalogue> getApiCatalogue() {
        // A new cloud store is built on every call; this repository keeps no store in a field.
        final ApiCatalogueDataStore apiCatalogueDataStore = this.apiCatalogueDataStoreFactory.createCloudDataStore();
        // Errors from the store pass through map unchanged to the subscriber, and an exception
        // thrown by transform is also delivered through onError.
        return apiCatalogueDataStore.getApiCatalogue().map(new Func1<ApiCatalogueEntity, ApiCatalogue>() {
            @Override
            public ApiCatalogue call(ApiCatalogueEntity entity) {
                return apiCatalogueEntityDataMapper.transform(entity);
            }
        });
    }


}
