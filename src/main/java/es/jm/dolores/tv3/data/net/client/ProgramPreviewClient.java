package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class ProgramPreviewClient extends ProgramBaseClient {
    private String programId;
    private String language;

    public ProgramPreviewClient(String baseURL, Context context, String programId, String language) {
        super(baseURL, context);
        this.programId = programId;
        this.language = language;
    }

    @Override
    public void execute(Retrofit retrofit) {
        Map<String, String> fields = new HashMap<>();
        fields.put("programId", programId);
        fields.put("language", language);
        // Sends the request to baseURL as given, with programId and language as its query;
        // the result comes back to this client.
        getPrograms(retrofit, fields);
    }
}
