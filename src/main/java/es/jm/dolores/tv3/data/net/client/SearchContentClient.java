package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class SearchContentClient extends ProgramBaseClient {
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
    public void execute(Retrofit retrofit) {
        Map<String, String> fields = new HashMap<>();
        fields.put("text", text);
        fields.put("type", type);
        fields.put("slot", slot);
        // Sends the request to baseURL as given, with text, type and slot as its query;
        // the result comes back to this client.
        getPrograms(retrofit, fields);
    }
}
