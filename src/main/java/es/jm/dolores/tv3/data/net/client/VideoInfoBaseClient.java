/*
 * Base client typed for video info decoded into Gson's generic LinkedTreeMap. Its
 * execute(Retrofit) sends no request.
 */
package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

import retrofit2.Retrofit;

public class VideoInfoBaseClient extends Super3BaseClient<LinkedTreeMap> {

    public VideoInfoBaseClient(String baseURL, Context context) {
        super(baseURL, context);
    }

    @Override
    public void execute(Retrofit retrofit) {

    }

}
