/*
 * Declares the program-list request. The leading slash in "/{url}" makes the path resolve from the
 * host root instead of the base URL's path. encoded = true keeps slashes in url unescaped.
 */
package es.jm.dolores.tv3.data.net.service;

import es.jm.dolores.tv3.data.entity.dto.response.program.ProgramDtoResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Servicios para recuperar el listado de programas
 */
public interface ProgramService {

    @GET("/{url}")
    @Headers("Accept: application/json")
    Call<ProgramDtoResponse> getPrograms(@Path(value = "url", encoded = true) String url,
                                         @QueryMap Map<String,String> fields);

}
