/*
 * Adapts the network layer's ApiConnectionCallback for ProgramDtoResponse results to the
 * store-level InformationCallback. A successful response is forwarded unchanged to
 * onInformationCallback, and any Throwable is wrapped as the cause of a new Exception before it
 * reaches onError.
 */
package es.jm.dolores.tv3.data.repository.datasource.program;

import android.content.Context;

import es.jm.dolores.tv3.data.entity.dto.response.program.ProgramDtoResponse;
import es.jm.dolores.tv3.data.net.callback.ApiConnectionCallback;

public class InformationApiConnectionCallback extends ApiConnectionCallback<ProgramDtoResponse, ProgramDataStore> {

    ProgramDataStore.InformationCallback callback;

    /**
     * @param context The context
     */
    public InformationApiConnectionCallback(Context context, ProgramDataStore dataStore, ProgramDataStore.InformationCallback callback) {
        super(context, dataStore);
        this.callback = callback;
    }

    @Override
    public void onResponseOK(ProgramDtoResponse result) {
        this.callback.onInformationCallback(result);
    }

    @Override
    public void onError(Throwable throwable) {
        // Wrapping is needed because the store callback accepts only an Exception, not a
        // Throwable, while the network layer reports a Throwable.
        this.callback.onError(new Exception(throwable));

    }

}
