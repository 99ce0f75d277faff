/*
 * Tests the program preview screen and the link classifier behind its WebView. The preview builds
 * its embed URL from the program id and language, sends video links to the player and other links
 * to the browser. When it has no connection or no catalogue URL it shows an error instead.
 * classifierRules drives CCMAWebView.parseUrl directly and reads the callback's last item.
 */
package es.jm.dolores.tv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import es.braratra.ccmawebview.CCMAWebView;
import es.braratra.ccmawebview.callbacks.WebViewCallback;
import es.braratra.ccmawebview.enums.WebViewContent;
import es.braratra.ccmawebview.models.WebViewItem;
import es.jm.dolores.tv3.testing.ContentServerTest;
import es.jm.dolores.tv3.utils.SharedPrefsHelper;
import es.jm.dolores.tv3.view.activities.ProgramPreviewActivity;
import es.jm.dolores.tv3.view.activities.Super3JWPlayerActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest extends ContentServerTest {

    @Before
    public void catalogue() {
        loadCatalogue();
    }

    /**
     * Opens the preview with a fixed program name "P", so tests vary only the id and the language
     * code.
     */
    private static ProgramPreviewActivity open(String id, String language) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramPreviewActivity.class)
                .putExtra("program_id", id).putExtra("program_name", "P").putExtra("language", language);
        return Robolectric.buildActivity(ProgramPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void previewLoadsTheEmbedAndRoutesItsLinks() {
        ProgramPreviewActivity activity = open("101", "PU_CATALA");
        WebView web = activity.findViewById(R.id.item_web_view);
        // PU_CATALA gives /embed/programa/<id>; PU_ANGLES below gives /embed/english/<id>.
        assertEquals(server.baseUrl() + "/embed/programa/101", shadowOf(web).getLastLoadedUrl());

        // A /video/1001/ link opens the player with video_id "1001" instead of loading in place.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "/video/1001/");
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Super3JWPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("1001", player.getStringExtra("video_id"));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "example.org/pages/more.html");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.org/pages/more.html", browser.getDataString());

        WebView english = open("202", "PU_ANGLES").findViewById(R.id.item_web_view);
        assertEquals(server.baseUrl() + "/embed/english/202", shadowOf(english).getLastLoadedUrl());
    }

    @Test
    public void noUrlShowsRetryAndOfflineLoadsOnReconnection() {
        // Offline, the screen shows error_no_update. The reconnection broadcast from
        // setConnected(true) then loads the page and hides the error.
        setConnected(false);
        ProgramPreviewActivity offline = open("101", "PU_CATALA");
        assertEquals(offline.getString(R.string.error_no_update),
                ((TextView) offline.findViewById(R.id.program_preview_text_error)).getText().toString());
        setConnected(true);
        waitFor("load after reconnection", () -> shadowOf((WebView) offline.findViewById(R.id.item_web_view)).getLastLoadedUrl() != null);
        assertEquals(View.INVISIBLE, offline.findViewById(R.id.program_preview_text_error).getVisibility());

        // Without the catalogue there is no embed URL: the screen shows error_retry, loads nothing
        // and closes the progress dialog.
        SharedPrefsHelper.removeApiCatalogue(RuntimeEnvironment.getApplication());
        ProgramPreviewActivity noUrl = open("101", "PU_CATALA");
        assertEquals(noUrl.getString(R.string.error_retry),
                ((TextView) noUrl.findViewById(R.id.program_preview_text_error)).getText().toString());
        assertNull(shadowOf((WebView) noUrl.findViewById(R.id.item_web_view)).getLastLoadedUrl());
        assertFalse("progress bar left over the error", ShadowDialog.getLatestDialog().isShowing());
    }

    /** The link classifier: the first matching pattern gives the kind and the ids. */
    @Test
    public void classifierRules() {
        // One-element arrays let the anonymous callback store its results where the test can read
        // them.
        WebViewItem[] last = new WebViewItem[1];
        boolean[] failed = new boolean[1];
        CCMAWebView classifier = new CCMAWebView(new WebView(RuntimeEnvironment.getApplication()), new WebViewCallback() {
            @Override
            public void onHomeWebClicked(WebViewItem item) {
                last[0] = item;
            }

            @Override
            public void onHomeWebFailed() {
                failed[0] = true;
            }
        });
        // A video link gives VIDEO with the number after /video/ as its only id.
        classifier.parseUrl("https://x.example/super3/video/5566/nom-del-video/");
        assertEquals(WebViewContent.VIDEO, last[0].getWebViewContent());
        assertEquals(Collections.singletonList("5566"), last[0].getIds());
        // Two numbers after /seccio/ give PROGRAM_SECTION with both ids in order.
        classifier.parseUrl("https://x.example/fitxa-programa/seccio/12/34/");
        assertEquals(WebViewContent.PROGRAM_SECTION, last[0].getWebViewContent());
        assertEquals(Arrays.asList("12", "34"), last[0].getIds());
        classifier.parseUrl("https://x.example/directe/canal/tv3/");
        assertEquals(WebViewContent.LIVE, last[0].getWebViewContent());
        assertEquals(Collections.singletonList("tv3"), last[0].getIds());
        // A path that matches no pattern gives OTHER with no ids.
        classifier.parseUrl("https://x.example/pages/more.html");
        assertEquals(WebViewContent.OTHER, last[0].getWebViewContent());
        assertTrue(last[0].getIds().isEmpty());
        // A blank URL calls onHomeWebFailed instead of onHomeWebClicked.
        classifier.parseUrl(" ");
        assertTrue(failed[0]);
    }
}
