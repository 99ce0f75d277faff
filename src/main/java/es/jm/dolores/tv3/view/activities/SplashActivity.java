/*
 * Shows the splash screen while fetching a dynamic XML configuration, then opens the first real
 * screen. Each resume starts a fetch, and both outcomes schedule launchHome: success saves the
 * XML, while failure deletes any stored copy. After a delay, launchHome opens the lock-alert
 * screen when the parental-control config reports the app locked, and otherwise the videos screen.
 * It then records the menu hint flag and finishes the splash.
 */
package es.jm.dolores.tv3.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.Super3Application;
import es.jm.dolores.tv3.data.net.client.DynamicServiceClient;
import es.jm.dolores.tv3.data.utils.XMLHandler;
import es.jm.dolores.tv3.navigation.Navigator;
import es.jm.dolores.tv3.utils.ParentalControlConfig;
import es.jm.dolores.tv3.utils.TrackingHelper;

import retrofit.RetrofitError;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TrackingHelper.configureAppMeasurement(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingHelper.startActivity(this);
        // Started in onResume, so coming back to this activity before it finishes starts another
        // fetch and another delayed launch; only the first launch opens the next screen.
        DynamicServiceClient dynamicServiceClient = new DynamicServiceClient(new DynamicServiceClient.CallbackClient() {
            @Override
            public void success(String xml) {
                XMLHandler.saveXml(xml, getContext());
                launchHome();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure, any XML stored by an earlier successful fetch is removed.
                XMLHandler.deleteXml(getContext());
                launchHome();
            }
        });
        dynamicServiceClient.start();
    }

    private void launchHome() {
        Handler handler = new Handler();
        // The launch runs 3000 ms (3 seconds) after the fetch completes, not after the splash
        // appears, so a slow fetch makes the splash last longer.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {//at the end of the count...
                // Left with back, or already launched by an earlier resume's fetch
                if (isFinishing()) return;
                Super3Application application = (Super3Application) getApplication();
                ParentalControlConfig pcConfig = application.getPcConfig();
                // A null config counts as unlocked and leads to the videos screen.
                if (pcConfig != null && pcConfig.isAppLocked()) {
                    startActivity(Navigator.getInstance().navigateToLockAlert(getApplicationContext()));
                } else {
                    startActivity(Navigator.getInstance().navigateToVideos(getApplicationContext()));
                }
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                //...store a key to know it is first time showing activity home
                SharedPreferences prefs = getSharedPreferences("super3Preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The flag is written as true on every launch from the splash, not only the first.
                editor.putBoolean("menu_hint_first_time", true);
                editor.commit();

                finish();
            }
        }, 3000);
    }

    /**
     * Returns the activity itself so that the anonymous callback in onResume, where this means the
     * callback, can pass a Context.
     */
    public Context getContext() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackingHelper.stopActivity();
    }
}
