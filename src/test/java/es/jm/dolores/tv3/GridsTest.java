/*
 * Robolectric tests for the videos, music and English grids, run against the stub content server
 * with the catalogue loaded before each test. open builds a screen, waits until a cell with the
 * given title appears and idles briefly. cell climbs from the title text to the clickable cell
 * view. The tests click cells and check the intent each one starts. They also cover age filtering,
 * offline error and recovery, the tablet layout, and the menu and back buttons.
 */
package es.jm.dolores.tv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.AlertDialog;

import es.jm.dolores.tv3.testing.ContentServerTest;
import es.jm.dolores.tv3.utils.ParentalControlConfig;
import es.jm.dolores.tv3.utils.ScreenUtils;
import es.jm.dolores.tv3.view.activities.EnglishDayActivity;
import es.jm.dolores.tv3.view.activities.ErrorConectionActivity;
import es.jm.dolores.tv3.view.activities.MenuActivity;
import es.jm.dolores.tv3.view.activities.MusicActivity;
import es.jm.dolores.tv3.view.activities.ProgramPreviewActivity;
import es.jm.dolores.tv3.view.activities.Super3JWPlayerActivity;
import es.jm.dolores.tv3.view.activities.VideosActivity;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GridsTest extends ContentServerTest {

    @Before
    public void catalogue() {
        loadCatalogue();
    }

    /**
     * The type parameter returns the concrete screen, so assertEveryProgramOnScreen can take a
     * VideosActivity without a cast.
     */
    private static <T extends Activity> T open(Class<T> screen, String firstTitle) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Cells fill in after an asynchronous fetch, so the container is polled until the wanted
        // title is found.
        waitFor("cell " + firstTitle, () -> findText(activity.findViewById(R.id.container), firstTitle) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // click listener comes back after the transition
        return activity;
    }

    private static View cell(Activity activity, String title) {
        // Assumes the title TextView sits directly inside the clickable cell. A title that is not
        // present throws NullPointerException instead of failing an assertion.
        return (View) findText(activity.findViewById(R.id.container), title).getParent();
    }

    /** The grid fills columns of rows as high as the screen and scrolls sideways: no cell lies below. */
    private static void assertEveryProgramOnScreen(VideosActivity activity) {
        ViewGroup grid = activity.findViewById(R.id.container);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.title);
            if (title != null && title.getText().length() > 0) {
                // getBottom is relative to the grid, so it is compared with the grid's own height,
                // not the screen's.
                assertTrue(title.getText() + " below the screen", grid.getChildAt(i).getBottom() <= grid.getHeight());
            }
        }
    }

    @Test
    public void videosCellOpensTheCatalanPreview() {
        VideosActivity activity = open(VideosActivity.class, "Les aventures del Drac Verd");
        assertEveryProgramOnScreen(activity);
        cell(activity, "Les aventures del Drac Verd").performClick();
        // getNextStartedActivity also removes the intent from the queue, so each click is checked
        // against its own intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgramPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("program_id"));
        // Cells of the videos grid carry PU_CATALA, while the English grid sends PU_ANGLES.
        assertEquals("PU_CATALA", next.getStringExtra("language"));
        assertEquals("Les aventures del Drac Verd", next.getStringExtra("program_name"));
    }

    @Test
    public void featuredCellAsksAndOpensItsUrl() {
        VideosActivity activity = open(VideosActivity.class, "Les aventures del Drac Verd");
        View featured = null;
        ViewGroup grid = activity.findViewById(R.id.container);
        for (int i = 0; i < grid.getChildCount() && featured == null; i++) {
            View title = grid.getChildAt(i).findViewById(R.id.title);
            // A featured cell is found as one whose title is INVISIBLE but which still has a click
            // listener.
            if (title != null && title.getVisibility() == View.INVISIBLE && grid.getChildAt(i).hasOnClickListeners()) {
                featured = grid.getChildAt(i);
            }
        }
        assertNotNull("featured cell", featured);
        featured.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Idling after the positive button lets the click's handler run before the started intent
        // is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The page address comes from the stub server, so it is expected under server.baseUrl().
        assertEquals(server.baseUrl() + "/pages/festa.html", browser.getDataString());
    }

    @Test
    public void ageSlotFiltersTheVideos() {
        // Age slot 13, no time limit (0), unlocked and timer off. pcActive must be set by hand
        // because the constructor leaves it false.
        ParentalControlConfig config = new ParentalControlConfig("13", 0, Calendar.getInstance(), "1234", false, false);
        config.setPcActive(true);
        ((Super3Application) RuntimeEnvironment.getApplication()).setPcConfig(config);
        // Waits on a title that should pass the age 13 filter, so the checks below run on a filled
        // grid.
        VideosActivity activity = open(VideosActivity.class, "Robots i estrelles");
        // One stub program must be gone and another kept, which shows that filtering happened and
        // the grid is not simply empty.
        assertNull(findText(activity.findViewById(R.id.container), "El bosc dels colors"));
        assertNotNull(findText(activity.findViewById(R.id.container), "Detectius del barri"));
    }

    @Test
    public void musicCellOpensThePlayerOnlineAndTheConnectionErrorOffline() {
        MusicActivity activity = open(MusicActivity.class, "La cançó del Drac");
        assertEquals("Música", ((TextView) activity.findViewById(R.id.grid_title)).getText().toString());
        cell(activity, "La cançó del Drac").performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Super3JWPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("301", player.getStringExtra("video_id"));

        // The screen and cell stay the same and only the connection changes, so the same click
        // must now lead to the error screen instead of the player.
        setConnected(false);
        cell(activity, "La cançó del Drac").performClick();
        Intent error = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorConectionActivity.class.getName(), error.getComponent().getClassName());
        // The error screen is built from the captured intent so its close button can be checked to
        // finish it.
        Activity errorScreen = Robolectric.buildActivity(ErrorConectionActivity.class, error).setup().get();
        errorScreen.findViewById(R.id.close_menu_button).performClick();
        assertTrue(errorScreen.isFinishing());
    }

    @Test
    public void englishGridShowsEnglishProgramsAndOpensTheEnglishPreview() {
        EnglishDayActivity activity = open(EnglishDayActivity.class, "Sing with Sam");
        // filtre=progangles: no Catalan program
        assertNull(findText(activity.findViewById(R.id.container), "The Green Dragon Adventures"));
        cell(activity, "Space Cadets").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("PU_ANGLES", next.getStringExtra("language"));
        assertEquals("202", next.getStringExtra("program_id"));
    }

    @Test
    public void offlineGridShowsTheErrorAndLoadsWhenTheConnectionReturns() {
        // The connection is off before the screen is created, so the error must show at once, with
        // no fetch to wait for.
        setConnected(false);
        VideosActivity activity = Robolectric.buildActivity(VideosActivity.class).setup().get();
        assertEquals(activity.getString(R.string.error_no_update),
                ((TextView) activity.findViewById(R.id.error_message)).getText().toString());
        assertTrue(activity.isErrorState());
        setConnected(true);
        // Restoring the connection, with no user action, must make the screen fetch and fill the
        // grid.
        waitFor("cells after reconnection", () ->
                findText(activity.findViewById(R.id.container), "Les aventures del Drac Verd") != null);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
    }

    /**
     * The sw600dp qualifier turns the isTablet resource on, so the screen takes its tablet path.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h600dp-land")
    public void tabletPainterFillsTheGrid() {
        VideosActivity activity = open(VideosActivity.class, "Contes de la lluna");
        assertTrue(ScreenUtils.isTablet(activity));
        assertNotNull(findText(activity.findViewById(R.id.container), "Les aventures del Drac Verd"));
    }

    @Test
    public void menuButtonOpensTheMenuAndBackLeavesTheTask() {
        VideosActivity activity = open(VideosActivity.class, "Les aventures del Drac Verd");
        activity.findViewById(R.id.menu_button).performClick();
        // Idles 500 ms before reading, so a start posted after the click is still caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back on the grid moves the task to the background instead of finishing, so the app stays
        // alive.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
