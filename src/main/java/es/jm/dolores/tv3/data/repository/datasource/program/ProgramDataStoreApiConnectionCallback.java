/*
 * Bridges the network layer's ApiConnectionCallback to ProgramDataStore.ProgramListCallback for
 * the program list request. A successful ProgramDtoResponse goes straight to
 * onProgramListCallback, and a failure Throwable becomes the cause of a new Exception passed to
 * onError. CloudProgramDataStore attaches this adapter in getProgramsList.
 */
package es.jm.dolores.tv3.data.repository.datasource.program;

import android.content.Context;

import es.jm.dolores.tv3.data.entity.dto.response.program.ProgramDtoResponse;
import es.jm.dolores.tv3.data.net.callback.ApiConnectionCallback;

public class ProgramDataStoreApiConnectionCallback extends ApiConnectionCallback<ProgramDtoResponse, ProgramDataStore> {

    /**
     * Used for both outcomes; if it is null, the failure only appears when a result or an error
     * arrives.
     */
    private final ProgramDataStore.ProgramListCallback callback;

    /**
     * @param context The context
     */
    public ProgramDataStoreApiConnectionCallback(Context context,
                                                 ProgramDataStore dataStore,
                                                 ProgramDataStore.ProgramListCallback callback) {
        super(context, dataStore);
        this.callback = callback;
    }

    @Override
    public void onResponseOK(ProgramDtoResponse result) {
        this.callback.onProgramListCallback(result);
    }

    @Override
    public void onError(Throwable throwable) {
        this.callback.onError(new Exception(throwable));

    }

}
