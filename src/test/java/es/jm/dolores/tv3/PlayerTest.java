/*
 * Tests the player library against the test content server in Robolectric. The tests cover the
 * embedded and fullscreen players, the config error dialog, FSUtils mode switching, the JavaScript
 * bridge that feeds streaming analytics and the cast state listener. Each test builds a host
 * activity, starts a player and uses waitFor to pump the main looper until the server's answer has
 * been handled. Analytics and StreamingAnalytics keep static records for the whole run, so tests
 * first take their size and compare only what was added after.
 */
package es.jm.dolores.tv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.framework.CastState;

import es.braratra.ccmaplayer.CCMACast;
import es.braratra.ccmaplayer.CCMAPlayer;
import es.braratra.ccmaplayer.CCMAPlayerFS;
import es.braratra.ccmaplayer.contract.EventLibraryContract;
import es.braratra.ccmaplayer.contract.PlayerAppContract;
import es.braratra.ccmaplayer.enums.PlayerCastState;
import es.braratra.ccmaplayer.enums.PlayerMode;
import es.braratra.ccmaplayer.manager.EventJSManager;
import es.braratra.ccmaplayer.ui.PlayerWebView;
import es.braratra.ccmaplayer.utils.FSUtils;
import es.jm.dolores.tv3.testing.ContentServerTest;
import es.jm.dolores.tv3.view.activities.Super3JWPlayerActivity;
import es.jm.dolores.tv3.view.activities.VideosActivity;

import com.comscore.Analytics;
import com.comscore.streaming.StreamingAnalytics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends ContentServerTest {

    /**
     * Runs the launcher before every test so that the API catalogue is stored again, since some
     * tests in the run remove it.
     */
    @Before
    public void catalogue() {
        loadCatalogue();
    }

    /**
     * The player's WebView sits under this id inside any PlayerWebView. The same helper therefore
     * serves the activity's player view, the fullscreen player and a freshly built PlayerWebView.
     */
    private static WebView web(View playerWebView) {
        return playerWebView.findViewById(R.id.ccmaplayer__webview__main);
    }

    @Test
    public void embeddedPlayerLoadsThePlayerUrlFromTheConfig() throws Exception {
        // The static event list grows across tests, so only the entries added by this activity's
        // start are compared below.
        int reported = Analytics.getEvents().size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Super3JWPlayerActivity.class).putExtra("video_id", "301");
        Super3JWPlayerActivity activity = Robolectric.buildActivity(Super3JWPlayerActivity.class, intent).setup().get();
        WebView web = web(activity.findViewById(R.id.video_player));
        // The page URL is set only after the config has been fetched off the main thread, so the
        // test waits for it.
        waitFor("player page", () -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // For id 301 the URL is the player page with id=301 and device=mobil, followed by '#'.
        // Everything after '#' is a Base64-encoded JSON model.
        String prefix = server.baseUrl() + "/player/index.html?id=301&device=mobil#";
        assertTrue(url, url.startsWith(prefix));
        // Decodes the fragment after the prefix back to JSON, so the portal and bundle id fields
        // can be checked.
        JSONObject model = new JSONObject(new String(Base64.decode(url.substring(prefix.length()), Base64.DEFAULT), "UTF-8"));
        assertEquals("Super3.app", model.getString("appPortal"));
        assertEquals(activity.getPackageName(), model.getString("appBundleId"));
        List<String> events = Analytics.getEvents();
        // Starting the activity reports exactly these two events, in this order.
        assertEquals(List.of("uxActive", "enterForeground"), events.subList(reported, events.size()));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning false keeps the navigation in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, server.baseUrl() + "/player/index.html")); // the page's own
        assertTrue(client.shouldOverrideUrlLoading(web, "http://other.example/")); // another host: outside
        // Returning true hands the URL to another activity as its data.
        assertEquals("http://other.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        WebView notLoaded = web(new PlayerWebView(activity)); // no history entry yet: it goes on in place
        assertFalse(shadowOf(notLoaded).getWebViewClient().shouldOverrideUrlLoading(notLoaded, "http://other.example/"));

        // The player's back button finishes the hosting activity.
        activity.findViewById(R.id.ccmaplayer__btn__back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedConfigOrNoConnectionShowsTheError() {
        // VideosActivity only serves as an AppCompatActivity host for the player.
        AppCompatActivity host = Robolectric.buildActivity(VideosActivity.class).setup().get();
        PlayerWebView view = new PlayerWebView(host);
        // The server does not serve missing.json, so the config fetch fails and the player shows
        // its no-internet message.
        new CCMAPlayer(host).id("1").configUrl(server.baseUrl() + "/player/missing.json")
                .startEmbeddedPlayer(view, new NoAppContract());
        // The dialog appears only after the failed request comes back, so the test waits for it.
        waitFor("error dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(host.getString(R.string.ccmaplayer__error__no_internet),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void fullscreenPlayerOpensWithThePlayerUrlAndFailsWithout() {
        AppCompatActivity host = Robolectric.buildActivity(VideosActivity.class).setup().get();
        // startFullScreenPlayer fetches the config and then starts CCMAPlayerFS with the page URL
        // in the "url" extra.
        new CCMAPlayer(host).id("302").configUrl(server.baseUrl() + "/player/config.json").startFullScreenPlayer();
        // peek does not consume the intent, and the class check skips any other activity started
        // meanwhile.
        waitFor("fullscreen player", () -> shadowOf(host).peekNextStartedActivity() != null
                && CCMAPlayerFS.class.getName().equals(shadowOf(host).peekNextStartedActivity().getComponent().getClassName()));
        Intent fs = shadowOf(host).getNextStartedActivity();
        assertTrue(fs.getStringExtra("url").startsWith(server.baseUrl() + "/player/index.html?id=302&device=mobil#"));
        // Started with that intent, the fullscreen player's WebView loads the extra unchanged.
        Activity player = Robolectric.buildActivity(CCMAPlayerFS.class, fs).setup().get();
        assertEquals(fs.getStringExtra("url"), shadowOf(web(player.findViewById(R.id.ccmaplayer__fs__player))).getLastLoadedUrl());

        // An empty "url" extra opens an error dialog, and its positive button finishes the
        // activity.
        Activity empty = Robolectric.buildActivity(CCMAPlayerFS.class, new Intent().putExtra("url", "")).setup().get();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the click so that the finish has taken effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(empty.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h600dp-land")
    public void tabletsAskForTheTabletPlayer() {
        AppCompatActivity host = Robolectric.buildActivity(VideosActivity.class).setup().get();
        new CCMAPlayer(host).id("303").configUrl(server.baseUrl() + "/player/config.json").startFullScreenPlayer();
        waitFor("fullscreen player", () -> shadowOf(host).peekNextStartedActivity() != null
                && CCMAPlayerFS.class.getName().equals(shadowOf(host).peekNextStartedActivity().getComponent().getClassName()));
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("url")
                .startsWith(server.baseUrl() + "/player/index.html?id=303&device=tablet#"));
    }

    @Test
    public void fsUtilsSwitchesToFullscreenAndBack() {
        AppCompatActivity host = Robolectric.buildActivity(VideosActivity.class).setup().get();
        PlayerWebView view = new PlayerWebView(host);
        FSUtils fsUtils = new FSUtils(view, false);
        List<PlayerMode> modes = new ArrayList<>();
        fsUtils.changeToFS(host, true, modes::add);
        // Runs the main-looper tasks due within 600 ms, so delayed work posted by changeToFS has
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(PlayerMode.FULLSCREEN, modes.get(0));
        // In fullscreen the view is as wide as the display.
        assertEquals(host.getResources().getDisplayMetrics().widthPixels, view.getLayoutParams().width);
        fsUtils.changeToFS(host, false, modes::add);
        // Switching back to embed needs only the tasks already queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerMode.EMBED, modes.get(1));
        assertEquals(PlayerMode.EMBED, fsUtils.getCurrentPlayerMode());
    }

    @Test
    public void bridgeRoutesStreamingAdCastAndFullscreenEvents() throws Exception {
        List<String> calls = new ArrayList<>();
        // The first argument receives cast requests as url, title and poster; the contract below
        // records the fullscreen toggles.
        EventJSManager bridge = new EventJSManager(
                (url, title, poster) -> calls.add("cast " + url + " " + title + " " + poster),
                new PlayerAppContract() {
                    @Override
                    public void toggleFullScreen() {
                        calls.add("fullscreen");
                    }

                    @Override
                    public void toggleEmbed() {
                        calls.add("embed");
                    }
                });
        // The static instance list also holds earlier tests' instances, so the new one is expected
        // at index before.
        int before = StreamingAnalytics.getInstances().size();
        bridge.comscoreReady("{\"c2\":\"123\",\"ns_st_ci\":{\"id\":301}}"); // not a flat map: ignored
        // Truncated JSON is ignored too: neither call creates a StreamingAnalytics.
        bridge.comscoreReady("{\"c2\":");
        assertEquals(before, StreamingAnalytics.getInstances().size());
        // A flat string map creates one instance, and cs_ucfr is left out of the asset.
        bridge.comscoreReady("{\"c2\":\"123\",\"ns_st_ci\":\"301\",\"ns_st_li\":\"0\",\"ns_st_ty\":\"0001\",\"cs_ucfr\":\"1\"}");
        StreamingAnalytics streaming = StreamingAnalytics.getInstances().get(before);
        // The content asset is built from the comscoreReady labels, and time 5 gives play@5.
        bridge.playVideo("{\"time\":5}");
        Map<String, String> content = streaming.getPlaybackSession().getAsset();
        assertEquals("123", content.get("c2"));
        assertEquals("vc12", content.get("ns_st_ct")); // long-form on demand
        assertFalse(content.containsKey("cs_ucfr"));

        // Ad metadata replaces the asset: adtype midroll becomes mid-roll, content type va12, and
        // the duration goes to ns_st_cl as text.
        bridge.sasAdStart("{\"adtype\":\"midroll\",\"duration\":15000}");
        Map<String, String> ad = streaming.getPlaybackSession().getAsset();
        assertEquals("mid-roll", ad.get("ns_st_ad"));
        assertEquals("va12", ad.get("ns_st_ct"));
        assertEquals("15000", ad.get("ns_st_cl"));
        bridge.playAd("");
        bridge.sasAdEnd("");
        bridge.pauseVideo("{\"time\":9}");
        // Expected order: the content play at 5, then the ad's play@0, pause and end, then the
        // content pause from pauseVideo.
        assertEquals(List.of("play@5", "play@0", "pause", "end", "pause"), streaming.getEvents());

        // The three JSON fields reach the cast callback in url, title, poster order.
        bridge.castingReady("{\"chromecastUrl\":\"u\",\"title\":\"t\",\"poster\":\"p\"}");
        bridge.setFullscreen(true);
        // true calls toggleFullScreen and false calls toggleEmbed.
        bridge.setFullscreen(false);
        assertEquals(List.of("cast u t p", "fullscreen", "embed"), calls);
    }

    @Test
    public void castStateChangesReachTheListenerOnce() {
        List<PlayerCastState> states = new ArrayList<>();
        CCMACast cast = new CCMACast(null, states::add);
        cast.onCastStateChanged(CastState.CONNECTED);
        // A repeated CONNECTED is not reported again, CONNECTING reports nothing, and
        // NOT_CONNECTED maps to DISCONNECTED.
        cast.onCastStateChanged(CastState.CONNECTED);
        cast.onCastStateChanged(CastState.CONNECTING);
        cast.onCastStateChanged(CastState.NOT_CONNECTED);
        assertEquals(List.of(PlayerCastState.CONNECTED, PlayerCastState.DISCONNECTED), states);
        // After a disconnect the cast is not ready.
        assertFalse(cast.isCastReady());
    }

    /**
     * A contract that ignores both toggles, for tests that do not check them.
     */
    private static class NoAppContract implements PlayerAppContract {
        @Override
        public void toggleFullScreen() {
        }

        @Override
        public void toggleEmbed() {
        }
    }
}
