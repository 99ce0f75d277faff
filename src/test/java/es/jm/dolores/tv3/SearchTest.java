/*
 * Tests the search screen against the content server: paging of results, opening programs and
 * episodes, and its error and retry paths. Each test opens a fresh SearchActivity after loading
 * the catalogue, types into the field and taps the button. Results pages arrive asynchronously, so
 * the checks wait for the adapter to reach 10 items for a first page and 14 after the second.
 * Removing the catalogue takes away the service addresses, which makes the next request fail.
 */
package es.jm.dolores.tv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.jm.dolores.tv3.testing.ContentServerTest;
import es.jm.dolores.tv3.utils.SharedPrefsHelper;
import es.jm.dolores.tv3.view.activities.ErrorConectionActivity;
import es.jm.dolores.tv3.view.activities.ProgramPreviewActivity;
import es.jm.dolores.tv3.view.activities.SearchActivity;
import es.jm.dolores.tv3.view.activities.Super3JWPlayerActivity;
import es.jm.dolores.tv3.view.components.VideoPreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ContentServerTest {

    /**
     * Kept so that aRestoredScreenRunsItsSearchAgain can recreate the same activity.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private RecyclerView results;

    @Before
    public void openSearch() {
        loadCatalogue();
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
        results = activity.findViewById(R.id.search_results);
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.search_field)).setText(text);
        activity.findViewById(R.id.search_button_field).performClick();
    }

    /**
     * Scrolls the position into view and runs the layout so its holder is bound; an unbound
     * position would give a null holder.
     */
    private VideoPreview cell(int position) {
        results.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (VideoPreview) results.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchPagesAndOpensEpisodesAndPrograms() {
        search("drac");
        // "drac" gives 10 results on the first page and 4 more on the second.
        waitFor("first page", () -> results.getAdapter().getItemCount() == 10);
        VideoPreview program = cell(0);
        assertEquals("Les aventures del Drac Verd", ((TextView) program.findViewById(R.id.title)).getText().toString());
        // Cell 0 is a program and has no play icon; cell 2 is an episode and shows one.
        assertEquals(View.GONE, program.findViewById(R.id.play_icon).getVisibility());
        assertEquals(View.VISIBLE, cell(2).findViewById(R.id.play_icon).getVisibility());

        results.scrollBy(100000, 0); // to the end: the next page is appended
        waitFor("second page", () -> results.getAdapter().getItemCount() == 14);
        results.scrollBy(100000, 0); // last page: nothing more is asked
        shadowOf(Looper.getMainLooper()).idle();
        // After the last page another scroll leaves the count at 14.
        assertEquals(14, results.getAdapter().getItemCount());

        program = cell(0);
        program.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgramPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("101", preview.getStringExtra("program_id"));
        // The preview gets the program's id and the PU_CATALA language.
        assertEquals("PU_CATALA", preview.getStringExtra("language"));

        cell(13).performClick(); // an episode: its video information gives the player's id
        waitFor("player", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Super3JWPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The id comes from the episode's video information request, which is why the test waits
        // for the player.
        assertEquals("1012", player.getStringExtra("video_id"));

        search("drac verd"); // a new search starts from an empty list
        waitFor("new first page", () -> results.getAdapter().getItemCount() == 10);

        SharedPrefsHelper.removeApiCatalogue(activity); // no video information service: it fails
        cell(5).performClick();
        // Without the catalogue the video information request fails and a toast shows error_video.
        waitFor("video error", () -> activity.getString(R.string.error_video).equals(ShadowToast.getTextOfLatestToast()));
        setConnected(false);
        // Offline, a click opens ErrorConectionActivity at once, without any request.
        cell(5).performClick();
        assertEquals(ErrorConectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notFoundBlankAndFailedSearches() {
        // A blank query sends nothing and leaves the list empty.
        search("   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, results.getAdapter().getItemCount());

        search("xyzzy");
        // An unknown word shows the not-found layout rather than the error layout.
        waitFor("not found", () -> activity.findViewById(R.id.error_layout_search).getVisibility() == View.VISIBLE);

        SharedPrefsHelper.removeApiCatalogue(activity); // no search service: the request fails
        search("drac");
        waitFor("error", () -> activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        // A failed request shows the error layout with the retry message.
        assertEquals(activity.getString(R.string.error_retry), ((TextView) activity.findViewById(R.id.error_message)).getText().toString());
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() {
        search("drac");
        waitFor("first page", () -> results.getAdapter().getItemCount() == 10);
        SharedPrefsHelper.removeApiCatalogue(activity); // no search service: the next page fails
        results.scrollBy(100000, 0);
        waitFor("page error", () -> activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        loadCatalogue();
        // With the catalogue back, a small scroll asks again for the page that failed.
        results.scrollBy(-10, 0);
        waitFor("second page after the failure", () -> results.getAdapter().getItemCount() == 14);
    }

    @Test
    public void aRestoredScreenRunsItsSearchAgain() {
        search("drac");
        waitFor("first page", () -> results.getAdapter().getItemCount() == 10);
        // The recreated screen repeats the last query, so its list fills again.
        SearchActivity restored = controller.recreate().get();
        RecyclerView again = restored.findViewById(R.id.search_results);
        waitFor("search again", () -> again.getAdapter().getItemCount() == 10);
    }

    @Test
    public void offlineSearchShowsTheErrorAndRunsAgainOnReconnection() {
        setConnected(false);
        search("drac");
        // Offline, the search shows error_no_update inline and opens no error screen.
        assertEquals(activity.getString(R.string.error_no_update), ((TextView) activity.findViewById(R.id.error_message)).getText().toString());
        setConnected(true);
        // The reconnection broadcast runs the search again.
        waitFor("results after reconnection", () -> results.getAdapter().getItemCount() == 10);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
