/*
 * Requests the status of the backend services at the stored path, with the stored query
 * parameters. The inherited execute() builds the Retrofit instance and then calls this execute,
 * which enqueues the call with this client as its callback, so the result or failure goes to the
 * registered OnResultCallBack.
 */
package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import es.jm.dolores.tv3.data.entity.dto.response.servicestatus.ServicesDtoResponse;
import es.jm.dolores.tv3.data.net.service.StatusService;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ServiceStatusClient extends ServiceStatusBaseClient {

    private String url;
    private Map<String, String> params;

    public ServiceStatusClient(String baseURL, String url, Map<String,String> params, Context context) {
        super(baseURL, context);
        this.url = url;
        this.params = params;
    }

    @Override
    public void execute(Retrofit retrofit) {
        StatusService service = retrofit.create(StatusService.class);
        Call<ServicesDtoResponse> combined = service.getServiceStatus(url, params);
        combined.enqueue(this);
    }
}
