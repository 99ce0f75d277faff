/*
 * Fetches the dynamic XML configuration on a background thread and passes it, unparsed, to a
 * callback that the caller supplies. The constructor builds a Retrofit RestAdapter whose endpoint
 * comes from the system property super3.dynamic.url, with a default base when the property is
 * unset. Starting the thread calls run, which makes the asynchronous GET and reads the response
 * body line by line into one string. Each outcome of that request reaches the CallbackClient
 * through success or failure.
 */
package es.jm.dolores.tv3.data.net.client;

import es.jm.dolores.tv3.data.net.service.dynamic.Api;
import es.jm.dolores.tv3.data.net.service.dynamic.DynamicAPIService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.SimpleXMLConverter;

public class DynamicServiceClient extends Thread {

    private RestAdapter adapter;
    private final CallbackClient callback;

    public DynamicServiceClient(final CallbackClient callbackClient) {
        super();
        // A null callback is rejected here, so the anonymous Retrofit callback can forward results
        // without checking for it.
        if (callbackClient == null) {
            throw new IllegalStateException();
        }
        adapter = new RestAdapter.Builder().setEndpoint(System.getProperty("super3.dynamic.url", "https://dinamics.ccma.cat/public"))
                .setConverter(new SimpleXMLConverter()).build();
        this.callback = callbackClient;
    }

    @Override
    public void run() {
        super.run();
        downloadButNoParse();
    }

    private void downloadButNoParse() {
        final DynamicAPIService service = adapter.create(DynamicAPIService.class);
        service.getDynamicApi(new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                BufferedReader in = null;
                String line;
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    in = new BufferedReader(new InputStreamReader(result.getBody().in()));
                    // readLine strips line terminators, so the string that is delivered holds the
                    // body with its line breaks removed.
                    while ((line = in.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                } catch (IOException e) {
                    // A body cut off partway is a failure, not a partial success
                    callback.failure(RetrofitError.networkError(result.getUrl(), e));
                    return;
                } finally {
                    // in stays null if opening the body stream threw, so only a reader that was
                    // actually created gets closed.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                callback.success(stringBuilder.toString());
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        });
    }

    private void downloadAndParse() {
        final DynamicAPIService service = adapter.create(DynamicAPIService.class);
        // This is the blocking variant of the same GET, which returns the body already converted
        // to Api by the adapter's SimpleXMLConverter instead of raw text.
        Api api = service.getDynamicApi();
        api.getBaseUrl();
        api.getTraits();
    }

    /**
     * Receives either the raw XML text or the RetrofitError, which wraps both Retrofit failures
     * and errors from reading the body.
     */
    public interface CallbackClient {
        void success(String xmlString);
        void failure(RetrofitError error);
    }

}
