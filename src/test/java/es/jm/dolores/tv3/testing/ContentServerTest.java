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
