/*
 * Adapts the generic API connection callback to a VideoInfoDataStore.InformationCallback,
 * forwarding a successful map unchanged and turning failures into an Exception.
 */
package es.jm.dolores.tv3.data.repository.datasource.video;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

import es.jm.dolores.tv3.data.net.callback.ApiConnectionCallback;

public class VideoInfoDataStoreApiConnectionCallback extends ApiConnectionCallback<LinkedTreeMap, VideoInfoDataStore> {

    private final VideoInfoDataStore.InformationCallback callback;

    public VideoInfoDataStoreApiConnectionCallback(Context context, VideoInfoDataStore videoInfoDataStore,
                                                   VideoInfoDataStore.InformationCallback callback) {
        // The context and the store that started the request go to the superclass, and this class
        // keeps only the callback.
        super(context, videoInfoDataStore);
        this.callback = callback;
    }

    @Override
    public void onResponseOK(LinkedTreeMap response) {
        this.callback.onInformationCallback(response);
    }

    @Override
    public void onError(Throwable error) {
        // The callback's onError takes an Exception, so the Throwable is wrapped and kept as its
        // cause.
        this.callback.onError(new Exception(error));
    }
}
