package es.jm.dolores.tv3.data.repository.datasource.api;

import es.jm.dolores.tv3.data.net.client.DynamicClient;
import es.jm.dolores.tv3.data.net.service.DynamicApi;

/**
 * Factory for create {@link ApiCatalogueDataStore} from a data store type.
 */
public class ApiCatalogueDataStoreFactory {
    public ApiCatalogueDataStoreFactory() {

    }

    /**
     * Create {@link ApiCatalogueDataStore} from a data store type.
     */
    public ApiCatalogueDataStore createCloudDataStore() {

        // Each call builds its own DynamicClient before obtaining the DynamicApi for the new data
        // store.
        DynamicClient dynamicClient = new DynamicClient();

        return new CloudApiCatalogueDataStore(dynamicClient.getClient(DynamicApi.class));
    }
}
