/*
 * Exercises parental control end to end: the setup screen, switching off and unlocking with a
 * four-digit PIN, the daily time budget, and the lock screen shown when the budget runs out. All
 * state lives in the config held by the application object, which the store helper writes and each
 * test reads back. The budget is spent by a timer that runs only while some screen is started, on
 * a thread of its own. The timing tests therefore wait in real time, and tests that leave the
 * timer running stop it with pausePcTimer so it cannot lock the app during later tests.
 */
package es.jm.dolores.tv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import es.jm.dolores.tv3.testing.ContentServerTest;
import es.jm.dolores.tv3.view.activities.LoadApiActivity;
import es.jm.dolores.tv3.view.activities.LockAlertActivity;
import es.jm.dolores.tv3.view.activities.LostNumericCodeActivity;
import es.jm.dolores.tv3.view.activities.NumericCodeErrorActivity;
import es.jm.dolores.tv3.view.activities.ParentalControlDisableActivity;
import es.jm.dolores.tv3.view.activities.ParentalControlSettingActivity;
import es.jm.dolores.tv3.view.activities.VideosActivity;
import es.jm.dolores.tv3.utils.ParentalControlConfig;
import es.jm.dolores.tv3.view.components.Super3RadioButton;
import es.jm.dolores.tv3.view.components.Super3TextView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ParentalControlTest extends ContentServerTest {

    /**
     * The application object holds the live config, so the screens and the tests share the same
     * state.
     */
    private final Super3Application app = (Super3Application) RuntimeEnvironment.getApplication();

    @Before
    public void noScreenStarted() {
        Super3Application.runningActivities = 0; // static: earlier tests leave screens started
    }

    /**
     * The caller must first focus the first digit. After each character, focus must have moved to
     * the next field, so the loop also checks that focus moves forward by itself.
     */
    private static void typeCode(Activity activity, String code) {
        int[] ids = {R.id.codeDigit1, R.id.codeDigit2, R.id.codeDigit3, R.id.codeDigit4};
        for (int i = 0; i < code.length(); i++) {
            EditText digit = activity.findViewById(ids[i]);
            assertTrue("digit " + (i + 1) + " has the focus", digit.isFocused());
            digit.setText(code.substring(i, i + 1));
        }
    }

    /**
     * Stores an active config whose remaining time and initial time both equal the given time in
     * ms, activated today with PIN "1234". It returns the config as the application now holds it,
     * which is what the screens will read.
     */
    private ParentalControlConfig store(String age, long time, boolean locked) {
        ParentalControlConfig config = new ParentalControlConfig(age, time, Calendar.getInstance(), "1234", locked, false);
        config.setInitialTime(time);
        config.setPcActive(true);
        app.setPcConfig(config);
        return app.getPcConfig();
    }

    private static Calendar yesterday() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return yesterday;
    }

    @Test
    public void setupSavesTheConfigAndStartsTheTimer() {
        ParentalControlSettingActivity activity = Robolectric.buildActivity(ParentalControlSettingActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.age_plus_ten)).setChecked(true);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(2);
        // Slider step 2 is shown as 60 in minutes.
        assertEquals("60", ((TextView) activity.findViewById(R.id.num_of_hours)).getText().toString());
        assertEquals(activity.getString(R.string.pc_minutes_slider_label), ((TextView) activity.findViewById(R.id.time_unit)).getText().toString());
        activity.findViewById(R.id.codeDigit1).requestFocus();
        typeCode(activity, "4321");
        activity.findViewById(R.id.buttonActivate).performClick();

        ParentalControlConfig config = app.getPcConfig();
        // The ten-plus radio stores age "10". The 60 minutes become 3,600,000 ms, stored both as
        // the remaining time and as the daily initial time.
        assertEquals("10", config.getAge());
        assertEquals(60 * 60 * 1000, config.getTime());
        assertEquals(60 * 60 * 1000, config.getInitialTime());
        assertEquals("4321", config.getPinCode());
        assertTrue(config.isPcActive());
        assertTrue(config.isTimerActive());
        // The activation day is stored at midnight, so a day change can be found by comparing
        // days.
        assertEquals(0, config.getActivationDay().get(Calendar.HOUR_OF_DAY));
        // Saving also started the timer; stopping it keeps it from spending time or locking during
        // later tests.
        app.pausePcTimer();
    }

    @Test
    public void setupTitleIsPaddedOnceAndACheckedRadioHasTheFont() {
        ParentalControlSettingActivity activity = Robolectric.buildActivity(ParentalControlSettingActivity.class).setup().get();
        Super3TextView title = activity.findViewById(R.id.parental_control_title);
        // The title is shown with two spaces on each side.
        assertEquals("  " + activity.getString(R.string.pc_title) + "  ", title.getText().toString());
        title.setText(null);
        // Setting a null text gives an empty title, with no padding added.
        assertEquals("", title.getText().toString());
        Super3RadioButton checked = new Super3RadioButton(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "true").build());
        assertTrue(checked.isChecked());
        // A radio that is checked from XML already gets the bold font when it is created, before
        // any change of its checked state.
        assertEquals(ResourcesCompat.getFont(activity, R.font.boldinascript), checked.getTypeface());
    }

    @Test
    public void incompleteCodeAndLostCodeOpenTheirScreens() {
        ParentalControlSettingActivity activity = Robolectric.buildActivity(ParentalControlSettingActivity.class).setup().get();
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(0);
        // Slider step 0 means no time limit.
        assertEquals(activity.getString(R.string.pc_minutes_slider_label_unlimited), ((TextView) activity.findViewById(R.id.time_unit)).getText().toString());
        activity.findViewById(R.id.codeDigit1).requestFocus();
        typeCode(activity, "12");
        // delete goes back one digit
        EditText third = activity.findViewById(R.id.codeDigit3);
        // A delete key on the empty third digit moves focus back to the second.
        third.onCreateInputConnection(new EditorInfo()).sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(activity.findViewById(R.id.codeDigit2).isFocused());

        activity.findViewById(R.id.buttonActivate).performClick();
        Intent error = shadowOf(activity).getNextStartedActivity();
        assertEquals(NumericCodeErrorActivity.class.getName(), error.getComponent().getClassName());
        // Error type 0 marks an incomplete code on setup; the disable screen uses 1 for a wrong
        // code.
        assertEquals(0, error.getIntExtra("error_type", -1));
        NumericCodeErrorActivity errorScreen = Robolectric.buildActivity(NumericCodeErrorActivity.class, error).setup().get();
        assertEquals(errorScreen.getString(R.string.pc_error_alert_body),
                ((TextView) errorScreen.findViewById(R.id.numeric_code_error_message)).getText().toString());

        activity.findViewById(R.id.lostNumericCode).performClick();
        assertEquals(LostNumericCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rightCodeSwitchesControlOffAndWrongCodeShowsTheError() {
        store("7", 0, false);
        ParentalControlDisableActivity activity = Robolectric.buildActivity(ParentalControlDisableActivity.class).setup().get();
        assertEquals(activity.getString(R.string.dpc_disable_title_label),
                ((TextView) activity.findViewById(R.id.parental_control_disable_label)).getText().toString());
        activity.findViewById(R.id.codeDigit1).requestFocus();
        typeCode(activity, "9999");
        activity.findViewById(R.id.button_pc_disable).performClick();
        Intent error = shadowOf(activity).getNextStartedActivity();
        assertEquals(NumericCodeErrorActivity.class.getName(), error.getComponent().getClassName());
        assertEquals(1, error.getIntExtra("error_type", -1));

        activity = Robolectric.buildActivity(ParentalControlDisableActivity.class).setup().get();
        activity.findViewById(R.id.codeDigit1).requestFocus();
        typeCode(activity, "1234");
        activity.findViewById(R.id.button_pc_disable).performClick();
        // The right PIN stores age "0" and marks control as inactive.
        assertEquals("0", app.getPcConfig().getAge());
        assertFalse(app.getPcConfig().isPcActive());
    }

    @Test
    public void timeRunsOutLocksTheAppAndTheRightCodeUnlocksIt() throws Exception {
        // A 300 ms budget runs out quickly once the videos screen starts the timer.
        store("7", 300, false);
        ActivityController<VideosActivity> videos = Robolectric.buildActivity(VideosActivity.class).setup();
        assertTrue(app.getPcConfig().isTimerActive());
        waitFor("lock", () -> app.getPcConfig().isAppLocked());
        ParentalControlConfig locked = app.getPcConfig();
        assertTrue(locked.isAppLocked());
        assertEquals(300, locked.getTime()); // the budget is reset for the next unlock
        // the timer thread starts the lock screen just after it stores the lock
        Intent[] started = new Intent[1];
        // Other screens may be started first, so the loop keeps reading started intents until the
        // lock screen appears. The one-element array lets the lambda record the intent it found.
        waitFor("lock screen", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && LockAlertActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        Intent lock = started[0];
        videos.pause().stop().destroy();

        LockAlertActivity alert = Robolectric.buildActivity(LockAlertActivity.class, lock).setup().get();
        alert.findViewById(R.id.control_button).performClick();
        Intent unlock = shadowOf(alert).getNextStartedActivity();
        assertEquals(ParentalControlDisableActivity.class.getName(), unlock.getComponent().getClassName());

        ParentalControlDisableActivity disable = Robolectric.buildActivity(ParentalControlDisableActivity.class, unlock).setup().get();
        // When the disable screen is opened from the lock screen, it shows the unlock title
        // instead of the disable title.
        assertEquals(disable.getString(R.string.ul_unlock_title_label),
                ((TextView) disable.findViewById(R.id.parental_control_disable_label)).getText().toString());
        disable.findViewById(R.id.codeDigit1).requestFocus();
        typeCode(disable, "1234");
        disable.findViewById(R.id.button_pc_disable).performClick();
        // Unlocking clears the lock, starts the timer again and returns to the videos screen.
        assertFalse(app.getPcConfig().isAppLocked());
        assertTrue(app.getPcConfig().isTimerActive());
        assertEquals(VideosActivity.class.getName(), shadowOf(disable).getNextStartedActivity().getComponent().getClassName());
        app.pausePcTimer();
    }

    @Test
    public void budgetCountsOnlyWhileScreensAreStarted() throws Exception {
        store("7", 600000, false);
        ActivityController<VideosActivity> videos = Robolectric.buildActivity(VideosActivity.class).setup();
        assertTrue(app.getPcConfig().isTimerActive());
        // About 400 ms of real time pass while the videos screen is started, and the timer counts
        // them.
        Thread.sleep(400);
        videos.pause().stop();
        long afterFirstRun = app.getPcConfig().getTime();
        assertFalse(app.getPcConfig().isTimerActive());
        // At least the 400 ms slept must be spent, and less than 5 s, which leaves room for slow
        // test machines.
        assertTrue(String.valueOf(afterFirstRun), 600000 - afterFirstRun >= 400 && 600000 - afterFirstRun < 5000);
        Thread.sleep(400); // no screen started: not counted
        videos.start();
        assertTrue(app.getPcConfig().isTimerActive());
        videos.stop();
        // A brief start and stop takes less than 300 ms more, which shows the paused gap was not
        // charged.
        assertTrue(afterFirstRun - app.getPcConfig().getTime() < 300);
    }

    @Test
    public void aNewDayGivesTheFullDailyTimeAgain() throws Exception {
        ParentalControlConfig config = store("7", 300, false);
        // Yesterday's activation with a full day of 600000 ms means that starting a screen today
        // resets the remaining time to 600000, whatever was left before.
        config.setInitialTime(600000);
        config.setActivationDay(yesterday());
        app.setPcConfig(config);
        ActivityController<VideosActivity> videos = Robolectric.buildActivity(VideosActivity.class).setup();
        assertEquals(600000, app.getPcConfig().getTime());
        Thread.sleep(600); // a timer still counting yesterday's 300 ms would have locked by now
        assertFalse(app.getPcConfig().isAppLocked());
        videos.pause().stop();
    }

    @Test
    public void aLaunchOnTheDayAfterALockReachesTheVideos() {
        // The app was locked yesterday, so the lock no longer holds on a new day.
        ParentalControlConfig config = store("7", 600000, true);
        config.setActivationDay(yesterday());
        app.setPcConfig(config);
        LoadApiActivity launcher = Robolectric.buildActivity(LoadApiActivity.class).setup().get();
        // Each poll advances the main looper by 500 ms so the splash delay can pass and the next
        // screen can start.
        waitFor("splash", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(launcher).peekNextStartedActivity() != null;
        });
        Intent lock = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LockAlertActivity.class.getName(), lock.getComponent().getClassName());

        LockAlertActivity alert = Robolectric.buildActivity(LockAlertActivity.class, lock).setup().get();
        // On a new day, the lock screen clears the lock, forwards to the videos screen and
        // finishes itself.
        assertFalse(app.getPcConfig().isAppLocked());
        assertEquals(VideosActivity.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alert.isFinishing());
        app.pausePcTimer();
    }
}
