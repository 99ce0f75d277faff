/*
 * Reads the device advertising id on the IO scheduler and reports it on the main thread through
 * Callback. Any failure of the lookup reaches onIDFAFailed.
 */
package es.braratra.ccmaplayer.usecase

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GetIDFAUseCase (private val callback : Callback) {

    private var disposable: Disposable? = null

    internal fun getIDFA(context: Context){
        // The lookup blocks and must not run on the main thread, hence the IO scheduler. If the id
        // comes back null, RxJava 2 rejects the null value and the error path calls onIDFAFailed.
        val observable =  Observable.fromCallable{
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            adInfo.id
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        disposable = observable.subscribe(this::handleResponse, this::handleError)
    }


    private fun handleResponse(idfa : String){
        callback.onIDFALoaded(idfa)
    }

    private fun handleError(error: Throwable){
        callback.onIDFAFailed()
    }

    interface Callback {
        fun onIDFALoaded(advertisingId : String)
        fun onIDFAFailed()
    }

}
