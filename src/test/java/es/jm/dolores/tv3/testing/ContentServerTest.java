package es.jm.dolores.tv3.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contentserver.ContentServer;

import es.jm.dolores.tv3.utils.ApiCatalogueHelper;
import es.jm.dolores.tv3.view.activities.LoadApiActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Base of the tests that talk to the content server from stubs/: one server for the whole run,
 * and the settings that point the app at it.
 */
public abstract class ContentServerTest {

    protected static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        synchronized (ContentServerTest.class) {
            if (server == null) {
                server = ContentServer.start(0);
                server.appSettings().forEach(System::setProperty);
            }
        }
    }

    /**
     * Has the launcher load and store the API catalogue, as at every start.
     */
    public static void loadCatalogue() {
        Activity launcher = Robolectric.buildActivity(LoadApiActivity.class).setup().get();
        waitFor("catalogue", () -> ApiCatalogueHelper.getServiceRelatedDefinition("S3VService_getTVShows_v2", launcher) != null);
        // let the launcher finish its splash, and forget the screen it opened
        waitFor("splash", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return launcher.isFinishing();
        });
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // drained
        }
    }

    /**
     * The first view under root whose text is exactly text, or null.
     */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Switches the device's connection on or off; on also sends the connectivity broadcast.
     */
    @SuppressWarnings("deprecation")
    public static void setConnected(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        if (connected) {
            app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
