package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import es.jm.dolores.tv3.data.entity.dto.response.program.ProgramDtoResponse;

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

}
