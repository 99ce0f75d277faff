/*
 * Base client typed for service-status responses. Its execute(Retrofit) sends nothing, so a
 * request is made by a subclass such as ServiceStatusClient.
 */
package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import es.jm.dolores.tv3.data.entity.dto.response.servicestatus.ServicesDtoResponse;

import retrofit2.Retrofit;

public class ServiceStatusBaseClient extends Super3BaseClient<ServicesDtoResponse> {

    public ServiceStatusBaseClient(String baseURL, Context context) {
        super(baseURL, context);
    }

    @Override
    public void execute(Retrofit retrofit) {

    }

}
