/*
 * Forwards results of the preview request from the network layer's ApiConnectionCallback to
 * ProgramDataStore.ProgramPreviewCallback. The response passes through unchanged, and any
 * Throwable is wrapped as the cause of a new Exception, because the store callback only accepts
 * Exception.
 */
package es.jm.dolores.tv3.data.repository.datasource.program;

import android.content.Context;

import es.jm.dolores.tv3.data.entity.dto.response.program.ProgramDtoResponse;
import es.jm.dolores.tv3.data.net.callback.ApiConnectionCallback;

public class ProgramPreviewApiConnectionCallback extends ApiConnectionCallback<ProgramDtoResponse, ProgramDataStore> {

    private ProgramDataStore.ProgramPreviewCallback callback;

    /**
     * @param context The context
     */
    public ProgramPreviewApiConnectionCallback(Context context, ProgramDataStore dataStore, ProgramDataStore.ProgramPreviewCallback callback) {
        // The context and store go to the ApiConnectionCallback superclass; only the preview
        // callback is kept here.
        super(context, dataStore);
        this.callback = callback;
    }

    @Override
    public void onResponseOK(ProgramDtoResponse result) {
        this.callback.onProgramPreviewCallback(result);
    }

    @Override
    public void onError(Throwable throwable) {
        this.callback.onError(new Exception(throwable));

    }

}
