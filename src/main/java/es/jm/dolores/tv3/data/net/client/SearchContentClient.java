package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import es.jm.dolores.tv3.data.entity.dto.response.program.ProgramDtoResponse;
import es.jm.dolores.tv3.data.net.service.ProgramService;

import retrofit.RestAdapter;

public class SearchContentClient extends Super3BaseClient<ProgramDtoResponse>{
    private String text;
    private String type;
    private String slot;

    public SearchContentClient(String baseURL, Context context, String text, String type, String slot) {
        super(baseURL, context);
        this.text = text;
        this.type = type;
        this.slot = slot;
    }

    @Override
    public void execute(RestAdapter adapter) {
        ProgramService service = adapter.create(ProgramService.class);
        // Sends the request to baseURL as given and hands this client to the service call for the
        // result, with no text, type or slot.
        service.getPrograms(baseURL, this);
    }
}
