/*
 * Declares the service-status request, sent with a JSON Accept header. Because of the leading
 * slash, the given url is resolved from the host root, and its slashes are sent as written since
 * the path is marked encoded.
 */
package es.jm.dolores.tv3.data.net.service;

import es.jm.dolores.tv3.data.entity.dto.response.servicestatus.ServicesDtoResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Servicios para recuperar información acerca del estado de los servicios
 */
public interface StatusService {

    @GET("/{url}")
    @Headers("Accept: application/json")
    Call<ServicesDtoResponse> getServiceStatus(@Path(value = "url", encoded = true) String url,
                                               @QueryMap Map<String,String> fields);

}
