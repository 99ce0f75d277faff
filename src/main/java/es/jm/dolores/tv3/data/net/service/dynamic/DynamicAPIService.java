/*
 * Declares one GET of the configuration XML, either asynchronously as a raw Response or blocking
 * as a converted Api.
 */
package es.jm.dolores.tv3.data.net.service.dynamic;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;

public interface DynamicAPIService {

    public static final String URL = "/apps/mobils/ini/super3.xml";

    @GET(URL)
    void getDynamicApi(Callback<Response> callback);

    @GET(URL)
    Api getDynamicApi();

}
