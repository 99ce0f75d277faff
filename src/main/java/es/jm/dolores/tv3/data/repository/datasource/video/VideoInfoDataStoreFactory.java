package es.jm.dolores.tv3.data.repository.datasource.video;

import android.content.Context;

/**
 * Creates the {@link VideoInfoDataStore} that each video information request uses.
 */
public class VideoInfoDataStoreFactory {

    private final Context context;

    public VideoInfoDataStoreFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public VideoInfoDataStore create() {
        return new CloudVideoInfoDataStore(context);
    }
}
