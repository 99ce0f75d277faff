/*
 * Fetches an MVP configuration from a URL through StaticsService on the IO scheduler and maps the
 * DTO to a business object. The result is delivered on the main thread through Callback. Any error
 * reaches onConfigMVPFailed without details.
 */
package es.braratra.ccmaplayer.usecase

import es.braratra.ccmaplayer.mapper.mvpConfigurationDtoToBo
import es.braratra.ccmaplayer.model.local.MVPConfiguratioBo
import es.braratra.ccmaplayer.model.network.MVPConfigurationDto
import es.braratra.ccmaplayer.service.StaticsService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GetConfigMVPUseCase (private val callback : Callback) {


    /**
     * Created on the first getConfigMVP call.
     */
    private val apiService : StaticsService by lazy {
        createApiService()
    }

    private var disposable: Disposable? = null

    internal fun getConfigMVP(url:String){
        val observable =  apiService.getConfigMVP(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        // Each call overwrites the stored subscription with the new one.
        disposable = observable.subscribe(this::handleResponse, this::handleError)
    }


    private fun handleResponse(mvp : MVPConfigurationDto){
        callback.onConfigMVPLoaded(mvpConfigurationDtoToBo(mvp))
    }

    private fun handleError(error: Throwable){
        callback.onConfigMVPFailed()
    }

    interface Callback {
        fun onConfigMVPLoaded(configuration : MVPConfiguratioBo)
        fun onConfigMVPFailed()
    }

}
