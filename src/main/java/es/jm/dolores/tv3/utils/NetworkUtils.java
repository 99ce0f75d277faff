/*
 * Reports whether the device has an active, connected network. It does this through one lazily
 * created shared instance.
 */
package es.jm.dolores.tv3.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection state of the device.
 */
public class NetworkUtils {

    private static NetworkUtils instance;

    public static NetworkUtils getInstance() {
        if (instance == null) {
            instance = new NetworkUtils();
        }
        return instance;
    }

    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network counts as offline, and so does a network that is still connecting.
        return networkInfo != null && networkInfo.isConnected();
    }
}
