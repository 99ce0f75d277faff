/*
 * Declares the video-info request, decoded by Gson into an untyped map. The url is placed after
 * the host root with its slashes unescaped, and fields become query parameters.
 */
package es.jm.dolores.tv3.data.net.service;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Servicios para recuperar la informacion sobre un vídeo
 */
public interface VideoInfoService {

    @GET("/{url}")
    @Headers("Accept: application/json")
    Call<LinkedTreeMap> getVideoInfoWithID(@Path(value = "url", encoded = true) String url,
                                           @QueryMap Map<String,String> fields);

}
