package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class InformationClient extends ProgramBaseClient {
    private String name;

    public InformationClient(String baseURL, Context context, String name) {
        super(baseURL, context);
        this.name = name;
    }

    @Override
    public void execute(Retrofit retrofit) {
        Map<String, String> fields = new HashMap<>();
        fields.put("name", name);
        // Sends the request to baseURL as given, with name as its query;
        // the result comes back to this client.
        getPrograms(retrofit, fields);
    }
}
