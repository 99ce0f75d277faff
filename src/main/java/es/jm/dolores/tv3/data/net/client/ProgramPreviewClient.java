package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import es.jm.dolores.tv3.data.entity.dto.response.program.ProgramDtoResponse;
import es.jm.dolores.tv3.data.net.service.ProgramService;

import retrofit.RestAdapter;

public class ProgramPreviewClient extends Super3BaseClient<ProgramDtoResponse> {
    private String programId;
    private String language;

    public ProgramPreviewClient(String baseURL, Context context, String programId, String language) {
        super(baseURL, context);
        this.programId = programId;
        this.language = language;
    }

    @Override
    public void execute(RestAdapter adapter) {
        ProgramService service = adapter.create(ProgramService.class);
        // Sends the request to baseURL as given and hands this client to the service call for the
        // result, with no programId or language.
        service.getPrograms(baseURL, this);
    }
}
