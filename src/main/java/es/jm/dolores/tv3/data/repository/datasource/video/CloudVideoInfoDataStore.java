/*
 * Fetches video information over the network by creating a new VideoInfoClient for each request
 * and passing its outcome to the caller through a callback adapter.
 */
package es.jm.dolores.tv3.data.repository.datasource.video;

import android.content.Context;

import es.jm.dolores.tv3.data.net.client.VideoInfoClient;
import es.jm.dolores.tv3.data.utils.Constants;
import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;

public class CloudVideoInfoDataStore implements VideoInfoDataStore {

    /**
     * Kept only to hand to each new client and callback adapter, since the store holds no other
     * state.
     */
    private Context context;

    public CloudVideoInfoDataStore(Context context) {
        this.context = context;
    }

    @Override
    public void getInformation(BoRequest boRequest, InformationCallback informationCallback) {
        VideoInfoClient client = new VideoInfoClient(Constants.BASE_URL_INFO_VIDEO, boRequest, context);
        client.setOnResultCallBack(new VideoInfoDataStoreApiConnectionCallback(context, this, informationCallback));
        client.execute();
    }
}
