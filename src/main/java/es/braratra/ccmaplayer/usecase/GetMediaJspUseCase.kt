/*
 * Fetches a media descriptor from a URL on an RxJava I/O thread, maps the returned MediaJspDto to
 * a VideoInfoBo and reports it on the Android main thread through the Callback given to the
 * constructor. Any error reaches the same Callback as a bare failure, and each getMediaJsp call
 * starts a new subscription whose Disposable replaces the one stored before.
 */
package es.braratra.ccmaplayer.usecase

import es.braratra.ccmaplayer.mapper.mediaJspDtoToBo
import es.braratra.ccmaplayer.model.local.VideoInfoBo
import es.braratra.ccmaplayer.model.network.MediaJspDto
import es.braratra.ccmaplayer.service.DinamicsService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class GetMediaJspUseCase(private val callback: Callback) {

    /**
     * Holds the subscription from the latest getMediaJsp call; a later call overwrites it.
     */
    private var disposable: Disposable? = null

    /**
     * Built on first use, so constructing the use case makes no service.
     */
    private val apiService: DinamicsService by lazy {
        createApiService()
    }

    internal fun getMediaJsp(url: String) {
        val response: Observable<MediaJspDto> = apiService
            .getMediaJsp(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Because of the schedulers above, the request runs on the io scheduler while both
        // handlers run on the main thread.
        disposable = response.subscribe({ handleResponse(it) }, { handleError(it) })
    }

    private fun handleResponse(dto: MediaJspDto) {
        callback.onMediaJspLoaded(mediaJspDtoToBo(mediaJspDto = dto))
    }

    private fun handleError(error: Throwable) {
        // The Throwable is not passed on, so callers only learn that loading failed.
        callback.onMediaJspFailed()
    }

    internal interface Callback {
        fun onMediaJspLoaded(videoInfoBo: VideoInfoBo)
        fun onMediaJspFailed()
    }
}
