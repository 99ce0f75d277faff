package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import es.jm.dolores.tv3.data.net.service.ProgramService;

import retrofit.RestAdapter;

public class MusicVideoClient extends ProgramBaseClient {
    public MusicVideoClient(String baseURL, Context context, String macroCategory, String category, String has, String limit) {
        super(baseURL, context, macroCategory, category, has, limit);
    }

    @Override
    public void execute(RestAdapter adapter) {
        ProgramService service = adapter.create(ProgramService.class);
        // Sends the request to baseURL as given and hands this client to the service call for the
        // result.
        service.getPrograms(baseURL, this);
    }
}
