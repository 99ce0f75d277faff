/*
 * Abstract result callback for responses of type K that keeps an Android context and a data store
 * of type T.
 */
package es.jm.dolores.tv3.data.net.callback;

import android.content.Context;

public abstract class ApiConnectionCallback<K,T> implements OnResultCallBack<K>{

    private T dataStore;
    private Context context;

    public ApiConnectionCallback(Context context, T dataStore) {
        this.context = context;
        this.dataStore = dataStore;
    }

}
