package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import es.jm.dolores.tv3.data.entity.dto.response.program.ProgramDtoResponse;
import es.jm.dolores.tv3.data.net.service.ProgramService;

import retrofit.RestAdapter;

public class InformationClient extends Super3BaseClient<ProgramDtoResponse> {
    private String name;

    public InformationClient(String baseURL, Context context, String name) {
        super(baseURL, context);
        this.name = name;
    }

    @Override
    public void execute(RestAdapter adapter) {
        ProgramService service = adapter.create(ProgramService.class);
        // Sends the request to baseURL as given and hands this client to the service call for the
        // result.
        service.getPrograms(baseURL, this);
    }
}
