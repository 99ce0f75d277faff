/*
 * Ties together connectivity, the API catalogue load, the parental-control timer and analytics for
 * every screen. onResume registers a connectivity receiver and onPause unregisters it. A connected
 * broadcast either loads the catalogue through ApiCataloguePresenter, whose success ends in
 * fireOnConnectedEvent, or fires that event directly when a catalogue is already stored.
 * fireOnConnectedEvent calls onConnected only while isErrorState returns true, and this class's
 * default never does, so subclasses override both. onStart and onStop keep an application-wide
 * count of started activities, so the timer resumes with the first one and pauses with the last.
 */
package es.jm.dolores.tv3.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.adobe.mobile.Analytics;

import es.jm.dolores.tv3.Super3Application;
import es.jm.dolores.tv3.presenter.ApiCataloguePresenter;
import es.jm.dolores.tv3.utils.Constants;
import es.jm.dolores.tv3.utils.NetworkUtils;
import es.jm.dolores.tv3.utils.ParentalControlConfig;
import es.jm.dolores.tv3.utils.ScreenUtils;
import es.jm.dolores.tv3.utils.SharedPrefsHelper;
import es.jm.dolores.tv3.utils.TrackingHelper;
import es.jm.dolores.tv3.view.LoadApiView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Base activity that watches the internet connection and notifies subclasses when the connection
 * is lost or recovered.
 */
public class BaseActivity extends AppCompatActivity implements LoadApiView, GenericActivityStateEvents {

    /**
     * Created in onCreate with this activity as both view and context; loadApi runs it.
     */
    protected ApiCataloguePresenter apiCataloguePresenter;
    Super3Application application;
    private BroadcastReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException unless the application class is Super3Application.
        application = (Super3Application) getApplication();

        initPresenters();
    }

    @Override
    public void onApiCatalogueSuccess() {
        // The presenter reports success here; onConnected is reached only if the screen is in its
        // error state.
        fireOnConnectedEvent();
    }

    @Override
    public void showError(String errorMessage) {
        // Any load error removes the stored catalogue; the message itself is not shown by this
        // class.
        SharedPrefsHelper.removeApiCatalogue(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isErrorState() {
        // With this default, fireOnConnectedEvent never calls onConnected unless a subclass
        // overrides it.
        return false;
    }

    @Override
    public void onConnected() {
        // Override this method in each Activity
    }

    @Override
    public void onDisconnected() {
        // Override this method in each Activity
    }

    protected void loadApi() {
        apiCataloguePresenter.execute();
    }

    private void fireOnConnectedEvent() {
        if (this.isErrorState()) {
            this.onConnected();
        }
    }

    /**
     * Resumes the pc timer when the first running activity starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // runningActivities is a static counter shared by all BaseActivity instances, checked
        // before incrementing. Example: A starts (0 to 1, timer resumes), B starts (1 to 2), A
        // stops (2 to 1), B stops (1 to 0, timer pauses).
        if (Super3Application.runningActivities == 0) {
            application.resumePcTimer();
        }
        Super3Application.runningActivities++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceivers();
        TrackingHelper.startActivity(this);

        ParentalControlConfig parentalControlConfig = application.getPcConfig();

        // Builds midnight at the start of today in the default time zone. An activation day of
        // yesterday 18:00 is before that midnight, so parental control restarts; one earlier today
        // is not.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // A null config skips the check entirely.
        if (parentalControlConfig != null && calendar.after(parentalControlConfig.getActivationDay())) {
            application.restartParentalControl();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerReceivers in onResume, so broadcasts are handled only between resume
        // and pause.
        unregisterReceivers();
        TrackingHelper.stopActivity();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Decrements before checking, so only the last stopping activity (1 to 0) pauses the
        // timer.
        Super3Application.runningActivities--;
        if (Super3Application.runningActivities == 0) {
            application.pausePcTimer();
        }
    }

    protected void openMVP(String videoId) {
        // Offline, the player is not opened; the connection error screen slides up from the bottom
        // instead.
        if (NetworkUtils.getInstance().isConnected(BaseActivity.this)) {
            startActivity(new Intent(getApplicationContext(), Super3JWPlayerActivity.class).putExtra("video_id", videoId));
        } else {
            startActivity(new Intent(getApplicationContext(), ErrorConectionActivity.class));
            overridePendingTransition(Constants.ANIM_FROM_BOTTOM_TO_TOP_FAST.enter,
                    Constants.ANIM_FROM_BOTTOM_TO_TOP_FAST.exit);
        }
    }

    private void registerReceivers() {

        // The receiver is built once and reused across resume cycles; only its registration
        // repeats.
        if (networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {

                    // Connected with no stored catalogue: load it, and success later reaches
                    // onApiCatalogueSuccess. Connected with one: fire the connected event at once.
                    // Not connected: onDisconnected.
                    if (NetworkUtils.getInstance().isConnected(context)) {
                        if (!SharedPrefsHelper.existsApi(context)) {
                            loadApi();
                        } else {
                            fireOnConnectedEvent();
                        }
                    } else {
                        onDisconnected();
                    }
                }
            };
        }

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    private void unregisterReceivers() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    private void initPresenters() {
        apiCataloguePresenter = new ApiCataloguePresenter(this, this);
    }

    protected void sendSiteCatalystData(String appSection, String screenName) {

        final Map<String, Object> contextData = new HashMap<>();

        // Fixed values sent with every screen view; only the section and screen name come from the
        // caller.
        contextData.put("nomApp", "Super3");
        contextData.put("seccioPrincipal", "S\u00faper3");
        contextData.put("subseccioApp", "No informat");
        contextData.put("contingutMultimedia", "Sense multim\u00e8dia");
        contextData.put("seccioApp", appSection);
        contextData.put("nomPantalla", screenName);
        // v84 records whether TalkBack is on, using the two fixed strings shown.
        contextData.put("v84", ScreenUtils.isTalkBackEnabled(this) ? "ACTIVAT:No aplica" : "DESACTIVAT:No aplica");

        String trackingIdentifier = Analytics.getTrackingIdentifier();
        // v73 is added only when the library returns a tracking identifier.
        if (trackingIdentifier != null) {
            contextData.put("v73", trackingIdentifier);
        }
        Analytics.trackState(screenName, contextData);
    }

    protected void sendSiteCatalystEventData(String eventName, Map<String, Object> contextData) {
        // The caller's map is passed through unchanged, without the fixed values that
        // sendSiteCatalystData adds.
        Analytics.trackAction(eventName, contextData);
    }
}
