/*
 * Sets up app-wide state at launch and runs a parental-control countdown. onCreate records whether
 * the device is a tablet, picks the player base address from that flag, creates the Gson instance
 * and an idle Timer, and starts the Adobe and comScore analytics clients. The countdown's state
 * lives only in SharedPreferences as Gson JSON, so each timer method reads a fresh config through
 * getPcConfig, changes it and writes it back with setPcConfig. startPcTimer schedules a task for
 * the remaining time and pausePcTimer subtracts the time spent. When the task fires, it locks the
 * app, refills the time and opens the lock alert screen.
 */
package es.jm.dolores.tv3;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.adobe.mobile.Config;
import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.google.gson.Gson;

import es.jm.dolores.tv3.navigation.Navigator;
import es.jm.dolores.tv3.utils.ParentalControlConfig;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class Super3Application extends Application {

    /**
     * Set in onCreate from the tablet flag, so it is null until the application has been created.
     */
    public static String BASE_VIDEO_URL;
    public static boolean isTablet;
    public static int runningActivities = 0;

    private Gson gson;

    private Timer pcTimer;

    @Override
    public void onCreate() {
        super.onCreate();

        // Read from a boolean resource, so the value follows whichever resource qualifiers match
        // this device.
        isTablet = getResources().getBoolean(R.bool.isTablet);
        BASE_VIDEO_URL = isTablet ? "https://apptv.ccma.cat/_serveis/statics/apps/mobils/players/mvp/v7.0/index.html#super3.app/apptablet_super3"
                : "https://apptv.ccma.cat/_serveis/statics/apps/mobils/players/mvp/v7.0/index.html#super3.app/appmobil_super3";

        gson = new Gson();

        // Creates the timer before any start or pause call can arrive, since stopPcTimer calls
        // cancel on it and would fail on null.
        initializePcTimer();

        // Hands the Adobe Mobile Config the application context rather than an activity, so the
        // reference outlives any single screen.
        Config.setContext(getApplicationContext());

        //COMSCORE Analytics
        HashMap<String, String> pLabels = new HashMap<String, String>();
        // Persistent labels belong to this publisher configuration and go with every measurement
        // it sends.
        pLabels.put("cs_ucfr", "0");

        PublisherConfiguration myPublisherConfig =
                new PublisherConfiguration.Builder()
                        .publisherSecret("YOUR_COMSCORE_PUBLISHER_SECRET")
                        .publisherId("YOUR_COMSCORE_PUBLISHER_ID")
                        .persistentLabels(pLabels)
                        .applicationName("Super3")
                        .secureTransmission(true)
                        .build();
        // The client is added before Analytics.start, so the configuration is in place when
        // collection begins.
        Analytics.getConfiguration().addClient(myPublisherConfig);
        Analytics.start(getApplicationContext());
    }

    private void initializePcTimer() {
        pcTimer = new Timer();
    }

    /**
     * Starts a fresh Timer because a cancelled java.util.Timer rejects new tasks. The start time
     * is saved even when nothing is scheduled, so pausePcTimer can subtract elapsed time later.
     * The timer is scheduled only while time remains and the app is not locked. The previous
     * timer is cancelled, so its thread ends. Synchronized with pausePcTimer and the timer task,
     * so none of them writes back a config another has changed meanwhile.
     */
    public synchronized void startPcTimer() {
        stopPcTimer();
        initializePcTimer();
        ParentalControlConfig pcConfig = this.getPcConfig();
        if( pcConfig != null && pcConfig.isPcActive()){
            pcConfig.setStartTime(System.currentTimeMillis());
            if (pcConfig.getTime() > 0 && !pcConfig.isAppLocked()) {
                pcTimer.schedule(getTask(), pcConfig.getTime());
                pcConfig.setTimerActive(true);
            }
            this.setPcConfig(pcConfig);
        }
    }

    /**
     * Acts only while a countdown is running and subtracts the time since startPcTimer from the
     * remainder. For example, with 1,800,000 ms left and a pause 600,000 ms later, 1,200,000 ms
     * are saved for the next start.
     */
    public synchronized void pausePcTimer() {
        ParentalControlConfig pcConfig = this.getPcConfig();
        if( pcConfig != null && pcConfig.isTimerActive()) {
            stopPcTimer();
            long time = System.currentTimeMillis() - pcConfig.getStartTime();
            pcConfig.setTime(pcConfig.getTime() - time);
            pcConfig.setTimerActive(false);
            this.setPcConfig(pcConfig);
        }

    }

    /**
     * Skips the start while the timer is active, because startPcTimer would reset the start time
     * and the time already counted would never be subtracted.
     */
    public void resumePcTimer() {
        ParentalControlConfig pcConfig = this.getPcConfig();
        if( pcConfig != null && !pcConfig.isTimerActive()) {
            startPcTimer();
        }
    }

    /**
     * cancel drops the scheduled tasks and lets the timer thread end once any running task
     * finishes; purge then clears the cancelled tasks from the queue.
     */
    private void stopPcTimer() {
        pcTimer.cancel();
        pcTimer.purge();
    }

    private TimerTask getTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Locks on the application object, the same monitor the synchronized timer methods
                // use, so this read-modify-write of the config cannot interleave with a start or a
                // pause.
                synchronized (Super3Application.this) {
                    ParentalControlConfig pcConfig = getPcConfig();
                    if (pcConfig != null) {
                        pcConfig.setTimerActive(false);
                        pcConfig.setAppLocked(true);
                        // Refills the stored time with the initial amount, so the config holds a
                        // full period again while the app is locked.
                        pcConfig.setTime(pcConfig.getInitialTime());
                        setPcConfig(pcConfig);
                    }
                }
                // Runs outside the synchronized block on the timer's own thread; cancelling here
                // lets that thread end after this run.
                stopPcTimer();
                startActivity(Navigator.getInstance().navigateToLockAlert(getApplicationContext()));
            }
        };
    }

    /**
     * Gson returns null for a null string, so this is null until a config has been saved. Each
     * call builds a new object, so changes persist only through setPcConfig.
     */
    public ParentalControlConfig getPcConfig() {
        SharedPreferences preferences = getSharedPreferences("super3Preferences", MODE_PRIVATE);
        String jsonPcConfig = preferences.getString("parental_control_config", null);
        return gson.fromJson(jsonPcConfig, ParentalControlConfig.class);
    }

    public void setPcConfig(ParentalControlConfig pcConfig) {
        String jsonPcConfig = gson.toJson(pcConfig);
        SharedPreferences preferences = getSharedPreferences("super3Preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("parental_control_config", jsonPcConfig);
        // commit writes synchronously and returns only after the write, unlike apply.
        editor.commit();
    }

    /**
     * Returns the package's versionName, or logs the message and returns null when the package
     * manager cannot find the package.
     */
    public static String getAppVersion(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("error", e.getMessage());
            return null;
        }
        if (pInfo != null) {
            return pInfo.versionName;
        }
        return null;
    }

    /**
     * Unlocks the app, gives back the full daily time and sets the activation day to local
     * midnight of today, then resumes counting. A timer already counting the old remainder stops
     * when startPcTimer replaces it.
     */
    public void restartParentalControl() {
            ParentalControlConfig pcConfig = getPcConfig();
            pcConfig.setAppLocked(false);
            pcConfig.setTime(pcConfig.getInitialTime());
            // Marks the timer inactive so the resumePcTimer call below passes its check and starts
            // a new countdown.
            pcConfig.setTimerActive(false);
            // Calendar.getInstance uses the default time zone, so midnight here is local midnight
            // of the current day.
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(System.currentTimeMillis());
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            pcConfig.setActivationDay(day);
            this.setPcConfig(pcConfig);
            this.resumePcTimer();
    }

}
