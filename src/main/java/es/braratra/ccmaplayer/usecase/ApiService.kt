package es.braratra.ccmaplayer.usecase

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A Retrofit service whose calls take full URLs (@Url), so the base URL is only a placeholder.
 */
internal inline fun <reified T> createApiService(): T =
    Retrofit.Builder()
        .baseUrl("http://localhost/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(T::class.java)
