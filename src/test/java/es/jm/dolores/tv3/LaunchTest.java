/*
 * Robolectric tests of start-up against the stub content server. LoadApiActivity fetches and
 * stores the API catalogue, then waits for version control and the consent answer. After the
 * splash it opens VideosActivity, or the lock screen when the app is locked. The older
 * SplashActivity path stores raw XML instead. Tests that change the catalogue URL or version
 * control restore them in finally, so later tests see the defaults.
 */
package es.jm.dolores.tv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import es.jm.dolores.tv3.data.utils.XMLHandler;
import es.jm.dolores.tv3.testing.ContentServerTest;
import es.jm.dolores.tv3.utils.ApiCatalogueHelper;
import es.jm.dolores.tv3.utils.ParentalControlConfig;
import es.jm.dolores.tv3.view.activities.LoadApiActivity;
import es.jm.dolores.tv3.view.activities.LockAlertActivity;
import es.jm.dolores.tv3.view.activities.SplashActivity;
import es.jm.dolores.tv3.view.activities.VideosActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ContentServerTest {

    @Test
    public void launcherStoresTheCatalogueAndOpensVideosAfterThreeSeconds() {
        LoadApiActivity activity = Robolectric.buildActivity(LoadApiActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Polls until ApiCatalogueHelper can read a service, which shows the catalogue was stored,
        // then checks that services point at the stub server.
        waitFor("catalogue stored", () ->
                ApiCatalogueHelper.getServiceRelatedDefinition("S3VService_getTVShows_v2", activity) != null);
        assertEquals(server.baseUrl(), ApiCatalogueHelper.getServiceRelatedDefinition("S3VService_search_v2", activity).getBaseUrl());

        // version control and consent answer, then the 3 s splash
        waitFor("the screen after the splash", () -> {
            // Each poll moves virtual time on by 500 ms, so the 3 s splash passes after about six
            // polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadow.peekNextStartedActivity() != null;
        });
        assertEquals(VideosActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The launcher finishes itself once home is started, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockedAppStartsOnTheLockScreenEvenWhenTheCatalogueFails() {
        // Points the catalogue at a path under /missing/ on the stub server, so the catalogue
        // fetch fails.
        System.setProperty("super3.catalogue.url", server.baseUrl() + "/missing/");
        try {
            // Slot 7, unlimited time and appLocked true: the locked flag, not the catalogue,
            // decides the first screen.
            ParentalControlConfig config = new ParentalControlConfig("7", 0, Calendar.getInstance(), "1234", true, false);
            config.setPcActive(true);
            ((Super3Application) RuntimeEnvironment.getApplication()).setPcConfig(config);

            LoadApiActivity activity = Robolectric.buildActivity(LoadApiActivity.class).setup().get();
            // no catalogue: no version service, so home comes straight after the 3 s
            waitFor("catalogue failure", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return shadowOf(activity).peekNextStartedActivity() != null;
            });
            assertEquals(LockAlertActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restores every app setting the server publishes as a system property, including the
            // catalogue URL changed above.
            server.appSettings().forEach(System::setProperty);
        }
    }

    /**
     * Waits for a showing dialog other than previous, so a dismissed alert is not mistaken for the
     * next one. Passing null accepts any first dialog.
     */
    private static AlertDialog nextDialog(Dialog previous) {
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void versionAlertThenConsentComeBeforeHome() {
        server.setVersionControl("Hi ha una versió nova", "2");
        try {
            LoadApiActivity activity = Robolectric.buildActivity(LoadApiActivity.class).setup().get();
            // The first dialog is the version alert with the stub message, and dismissing it must
            // lead on to the consent dialog.
            AlertDialog alert = nextDialog(null);
            assertEquals("Hi ha una versió nova",
                    ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
            alert.dismiss();
            AlertDialog consent = nextDialog(alert);
            // Accepting consent lets the splash go on to home.
            consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor("home", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return shadowOf(activity).peekNextStartedActivity() != null;
            });
            assertEquals(VideosActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Resets version control so later tests start without the alert.
            server.setVersionControl(null, null);
        }
    }

    @Test
    public void dismissedConsentClosesTheSplashWithoutHome() {
        // There is no alert message here, so the first dialog to appear is the consent one.
        server.setVersionControl(null, "3");
        try {
            LoadApiActivity activity = Robolectric.buildActivity(LoadApiActivity.class).setup().get();
            nextDialog(null).dismiss();
            // Four virtual seconds is past the 3 s splash, so by then dismissing consent must have
            // finished the screen with no home started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertTrue(activity.isFinishing());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            server.setVersionControl(null, null);
        }
    }

    @Test
    public void olderSplashOpensHomeOnceAfterAResumeAndNotAfterBack() {
        // Two splash screens share app-wide state: one is resumed twice and the other is left with
        // back.
        ActivityController<SplashActivity> resumedTwice = Robolectric.buildActivity(SplashActivity.class).setup();
        resumedTwice.pause().resume(); // screen off and on: a second fetch
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back on this splash must stop it from opening home even when its data arrives.
        left.onBackPressed();
        waitFor("home", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(resumedTwice.get()).peekNextStartedActivity() != null;
        });
        // Four more seconds let any further start from the repeated fetch show up before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(VideosActivity.class.getName(),
                shadowOf(resumedTwice.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(left).getNextStartedActivity()); // started screens are counted app-wide
    }

    @Test
    public void olderSplashStoresTheRawXmlAndOpensVideos() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls until XMLHandler reports stored XML, then builds a service URL from it. With no
        // parameters, S3VService_getTVShows_v2 gives the stub base URL plus
        // /api/tvshows?format=json&, with the trailing '&' left for further parameters.
        waitFor("xml stored", () -> XMLHandler.existsApi(activity));
        assertEquals(server.baseUrl() + "/api/tvshows?format=json&",
                XMLHandler.getFullUrl("S3VService_getTVShows_v2", XMLHandler.getXmlParsed(activity), new HashMap<>()));
        waitFor("home", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        assertEquals(VideosActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
