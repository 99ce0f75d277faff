/*
 * Requests video information using the path and query parameters held by the BoRequest, so that
 * request must be non-null when execute runs. The call is enqueued with this client as its
 * callback, and the decoded map goes to the registered OnResultCallBack.
 */
package es.jm.dolores.tv3.data.net.client;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

import es.jm.dolores.tv3.data.net.service.VideoInfoService;
import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;

import retrofit2.Call;
import retrofit2.Retrofit;

public class VideoInfoClient extends VideoInfoBaseClient {

    private BoRequest boRequest;

    public VideoInfoClient(String baseURL, BoRequest boRequest, Context context) {
        super(baseURL, context);
        this.boRequest = boRequest;
    }

    @Override
    public void execute(Retrofit retrofit) {
        VideoInfoService service = retrofit.create(VideoInfoService.class);
        Call<LinkedTreeMap> combined = service.getVideoInfoWithID(boRequest.getUrl(), boRequest.getParams());
        combined.enqueue(this);
    }

}
