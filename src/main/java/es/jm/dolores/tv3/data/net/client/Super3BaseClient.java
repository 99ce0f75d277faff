/*
 * Shared request flow for the JSON clients. execute() builds a Retrofit instance for baseURL with
 * a Gson converter and passes it to the subclass's execute(Retrofit), which enqueues a call with
 * this object as its callback. The outcome is forwarded to the OnResultCallBack given through
 * setOnResultCallBack, which must be set before the call completes.
 */
package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import es.jm.dolores.tv3.data.net.callback.OnResultCallBack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

abstract public class Super3BaseClient<T> implements Callback<T> {

    private final static String CLASS_TAG = Super3BaseClient.class.getSimpleName();
    protected final String baseURL;
    protected OnResultCallBack<T> onResultCallBack;
    protected Context context;

    public Super3BaseClient(String baseURL, Context context) {
        this.baseURL = baseURL;
        this.context = context;
    }

    public void execute () {
        // Retrofit rejects a base URL whose path does not end in "/", so baseURL has to end with a
        // slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        execute(retrofit);

    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A non-2xx response reaches onError as an Exception with no message or cause, so the HTTP
        // status is not passed on.
        if (response.isSuccessful()) {
            this.onResultCallBack.onResponseOK(response.body());
        } else {
            handleError(new Exception());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Network and parsing failures arrive here, and the original Throwable is kept as the
        // cause.
        handleError(new Exception(t));
    }

    private void handleError(Exception failure) {
        this.onResultCallBack.onError(failure);
    }

    public abstract void execute(Retrofit retrofit);

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public OnResultCallBack<T> getOnResultCallBack() {
        return onResultCallBack;
    }

    public void setOnResultCallBack(OnResultCallBack<T> onResultCallBack) {
        this.onResultCallBack = onResultCallBack;
    }

}
