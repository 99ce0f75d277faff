/*
 * Shows the parental-control lock screen. The control button opens the unlock screen and closes
 * this one. Each resume re-checks the lock and leaves as soon as the app is no longer locked. Back
 * sends the whole task to the background instead of revealing the screen underneath.
 */
package es.jm.dolores.tv3.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.Super3Application;
import es.jm.dolores.tv3.navigation.Navigator;

public class LockAlertActivity extends BaseActivity {

    private ImageView controlButton;

    View.OnClickListener controlButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(Navigator.getInstance().navigateToUnlockScreen(getApplicationContext()));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_alert);
        findViews();
        setListeners();
    }

    private void findViews() {
        controlButton = findViewById(R.id.control_button);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a lock lifted while this screen was in the background closes
        // it when the user returns.
        if (!((Super3Application)getApplication()).getPcConfig().isAppLocked()) {
            // As task root there is no screen to return to, so the videos screen is started too.
            if (isTaskRoot()) {
                startActivity(Navigator.getInstance().navigateToVideos(getApplicationContext()));
            }
            // Calls the base back behaviour because this class's onBackPressed only moves the task
            // to the background.
            super.onBackPressed();
        }
        collectAndSendSiteCatalystData();
    }

    private void setListeners() {
        controlButton.setOnClickListener(controlButtonOnClickListener);
    }

    @Override
    public void onBackPressed() {
        // Moves the whole task to the background whether or not this activity is the task root.
        moveTaskToBack(true);
    }

    private void collectAndSendSiteCatalystData() {
        sendSiteCatalystData("Control parental", "Pàgina de temps esgotat");
    }
}
