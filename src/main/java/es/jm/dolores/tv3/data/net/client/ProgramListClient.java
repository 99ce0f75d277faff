/*
 * Fetches a program list from the stored path and query parameters. Calling the inherited
 * execute() builds the Retrofit instance and then runs this execute, which enqueues the call with
 * this client as its callback. The parsed ProgramDtoResponse or the failure then reaches the
 * registered OnResultCallBack.
 */
package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import es.jm.dolores.tv3.data.entity.dto.response.program.ProgramDtoResponse;
import es.jm.dolores.tv3.data.net.service.ProgramService;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ProgramListClient extends ProgramBaseClient {

    private String url;
    private Map<String, String> params;

    public ProgramListClient(String baseURL, String url, Map<String,String> params, Context context) {
        super(baseURL, context);
        this.url = url;
        this.params = params;
    }

    @Override
    public void execute(Retrofit retrofit) {
        ProgramService service = retrofit.create(ProgramService.class);
        Call<ProgramDtoResponse> combined = service.getPrograms(url, params);
        combined.enqueue(this);
    }
}
