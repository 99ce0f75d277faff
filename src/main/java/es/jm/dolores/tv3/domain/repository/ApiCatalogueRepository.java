/*
 * Declares one source of the API catalogue, exposed as an RxJava Observable.
 */
package es.jm.dolores.tv3.domain.repository;

import es.jm.dolores.tv3.domain.bo.response.apidefinition.ApiCatalogue;

import rx.Observable;

public interface ApiCatalogueRepository {

    Observable<ApiCatalogue> getApiCatalogue();
}
