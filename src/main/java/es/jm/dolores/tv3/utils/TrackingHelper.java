/*
 * Passes the application context and activity lifecycle to the Adobe Mobile Config. The context is
 * set once, and lifecycle collection is started for an activity and later paused.
 */
package es.jm.dolores.tv3.utils;

import android.app.Activity;
import android.content.Context;

import com.adobe.mobile.Config;

/**
 * Adobe lifecycle tracking for the screens.
 */
public class TrackingHelper {

    public static void configureAppMeasurement(Context context) {
        Config.setContext(context.getApplicationContext());
    }

    public static void startActivity(Activity activity) {
        Config.collectLifecycleData(activity);
    }

    public static void stopActivity() {
        Config.pauseCollectingLifecycleData();
    }
}
