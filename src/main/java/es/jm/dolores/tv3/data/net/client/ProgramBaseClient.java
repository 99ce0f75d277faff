package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import es.jm.dolores.tv3.data.entity.dto.response.program.ProgramDtoResponse;
import es.jm.dolores.tv3.data.net.service.ProgramService;

import java.util.Map;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

/**
 * Fixes the response type to ProgramDtoResponse; requests are issued by subclasses that override
 * execute.
 */
public class ProgramBaseClient extends Super3BaseClient<ProgramDtoResponse> {

    public ProgramBaseClient(String baseURL,  Context context) {
        super(baseURL, context);
    }

    @Override
    public void execute(Retrofit retrofit) {

    }

    /**
     * Asks for baseURL itself with fields as its query; the answer comes back to this client.
     * ProgramService's path is absolute, so it is given the base URL's own path.
     */
    protected void getPrograms(Retrofit retrofit, Map<String, String> fields) {
        String path = HttpUrl.get(baseURL).encodedPath().substring(1);
        retrofit.create(ProgramService.class).getPrograms(path, fields).enqueue(this);
    }

}
