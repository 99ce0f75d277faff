/*
 * Retrofit interface that fetches the super3.xml catalogue, relative to the base URL's path, as an
 * RxJava Observable.
 */
package es.jm.dolores.tv3.data.net.service;

import es.jm.dolores.tv3.data.entity.apidefinition.ApiCatalogueEntity;

import retrofit2.http.GET;

import rx.Observable;

public interface DynamicApi {

    @GET("super3.xml")
    Observable<ApiCatalogueEntity> getApiCatalogue();
}
