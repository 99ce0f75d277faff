package es.jm.dolores.tv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ContentServerTest {

    @Test
    public void launcherStoresTheCatalogueAndOpensVideosAfterThreeSeconds() {
        LoadApiActivity activity = Robolectric.buildActivity(LoadApiActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        waitFor("catalogue stored", () ->
                ApiCatalogueHelper.getServiceRelatedDefinition("S3VService_getTVShows_v2", activity) != null);
        assertEquals(server.baseUrl(), ApiCatalogueHelper.getServiceRelatedDefinition("S3VService_search_v2", activity).getBaseUrl());

        // version control and consent answer, then the 3 s splash
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadow.getNextStartedActivity();
        }
        assertNotNull("no screen after the splash", next);
        assertEquals(VideosActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockedAppStartsOnTheLockScreenEvenWhenTheCatalogueFails() {
        System.setProperty("super3.catalogue.url", server.baseUrl() + "/missing/");
        try {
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
            server.appSettings().forEach(System::setProperty);
        }
    }

    private static android.app.AlertDialog nextDialog(android.app.Dialog previous) {
        waitFor("dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != previous
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        return (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void versionAlertThenConsentComeBeforeHome() {
        server.setVersionControl("Hi ha una versió nova", "2");
        try {
            LoadApiActivity activity = Robolectric.buildActivity(LoadApiActivity.class).setup().get();
            android.app.AlertDialog alert = nextDialog(null);
            assertEquals("Hi ha una versió nova",
                    ((android.widget.TextView) alert.findViewById(android.R.id.message)).getText().toString());
            alert.dismiss();
            android.app.AlertDialog consent = nextDialog(alert);
            consent.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor("home", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return shadowOf(activity).peekNextStartedActivity() != null;
            });
            assertEquals(VideosActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.setVersionControl(null, null);
        }
    }

    @Test
    public void dismissedConsentClosesTheSplashWithoutHome() {
        server.setVersionControl(null, "3");
        try {
            LoadApiActivity activity = Robolectric.buildActivity(LoadApiActivity.class).setup().get();
            nextDialog(null).dismiss();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertTrue(activity.isFinishing());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            server.setVersionControl(null, null);
        }
    }

    @Test
    public void olderSplashStoresTheRawXmlAndOpensVideos() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("xml stored", () -> XMLHandler.existsApi(activity));
        assertEquals(server.baseUrl() + "/api/tvshows?format=json&",
                XMLHandler.getFullUrl("S3VService_getTVShows_v2", XMLHandler.getXmlParsed(activity), new java.util.HashMap<>()));
        waitFor("home", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        assertEquals(VideosActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
