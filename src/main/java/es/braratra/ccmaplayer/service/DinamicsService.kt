/*
 * Retrofit interface that fetches a media description from a full URL as an Observable.
 */
package es.braratra.ccmaplayer.service

import es.braratra.ccmaplayer.model.network.MediaJspDto
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

interface DinamicsService {
    @GET
    fun getMediaJsp(@Url url: String): Observable<MediaJspDto>
}
