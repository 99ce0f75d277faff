package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class MusicVideoClient extends ProgramBaseClient {
    private String macroCategory;
    private String category;
    private String has;
    private String limit;

    public MusicVideoClient(String baseURL, Context context, String macroCategory, String category, String has, String limit) {
        super(baseURL, context);
        this.macroCategory = macroCategory;
        this.category = category;
        this.has = has;
        this.limit = limit;
    }

    @Override
    public void execute(Retrofit retrofit) {
        Map<String, String> fields = new HashMap<>();
        fields.put("macroCategory", macroCategory);
        fields.put("category", category);
        fields.put("has", has);
        fields.put("limit", limit);
        // Sends the request to baseURL as given, with macroCategory, category, has and limit
        // as its query; the result comes back to this client.
        getPrograms(retrofit, fields);
    }
}
