package es.jm.dolores.tv3.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import contentserver.ContentServer;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;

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
        android.app.Activity launcher = org.robolectric.Robolectric
                .buildActivity(es.jm.dolores.tv3.view.activities.LoadApiActivity.class).setup().get();
        waitFor("catalogue", () -> es.jm.dolores.tv3.utils.ApiCatalogueHelper
                .getServiceRelatedDefinition("S3VService_getTVShows_v2", launcher) != null);
        // let the launcher finish its splash, and forget the screen it opened
        waitFor("splash", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return launcher.isFinishing();
        });
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // drained
        }
    }

    /**
     * The first view under root whose text is exactly text, or null.
     */
    public static android.view.View findText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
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
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
        if (connected) {
            app.sendBroadcast(new android.content.Intent("android.net.conn.CONNECTIVITY_CHANGE"));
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
