/*
 * Retrofit interface that fetches the web player configuration from a full URL as an Observable.
 */
package es.braratra.ccmaplayer.service

import es.braratra.ccmaplayer.model.network.MVPConfigurationDto
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

interface StaticsService {
    @GET
    fun getConfigMVP(@Url url: String): Observable<MVPConfigurationDto>
}
