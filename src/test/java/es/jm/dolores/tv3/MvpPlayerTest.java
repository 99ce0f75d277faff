/*
 * Tests the media player screen and controller. A WebView loads a core page, which talks to native
 * code through a JavaScript interface named MVPNative, and native code answers by evaluating
 * JavaScript in that page. The tests call the bridge directly, as the page would, and read back
 * the last script evaluated and the state of the views and of the MediaPlayer. The video path runs
 * through a VideoView on the shadow media player. The audio path runs through a bound service with
 * a foreground notification and a broadcast receiver. The playlist is also tested on its own.
 */
package es.jm.dolores.tv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import cat.tv3.mvp.MVPController;
import cat.tv3.mvp.players.MVPMediaPlayer;
import cat.tv3.mvp.players.audio.MVPPlaylist;
import cat.tv3.mvp.players.audio.receivers.MVPAudioMediaPlayerReceiver;
import cat.tv3.mvp.players.audio.receivers.MVPAudioMediaPlayerReceiver.BROADCAST_EVENTS;
import cat.tv3.mvp.players.audio.services.MVPAudioMediaPlayerClientInterface;
import es.jm.dolores.tv3.testing.ContentServerTest;
import es.jm.dolores.tv3.view.activities.Super3MVPActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MvpPlayerTest extends ContentServerTest {

    private static WebView core(Super3MVPActivity activity) {
        // The core WebView is the first child of the mvpView container.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.mvpView)).getChildAt(0);
    }

    private static MVPMediaPlayer.NativeBridge page(Super3MVPActivity activity) {
        // Returns the object registered under MVPNative, the same one the core page's script
        // calls.
        return (MVPMediaPlayer.NativeBridge) shadowOf(core(activity)).getJavascriptInterface("MVPNative");
    }

    /**
     * Registers media info with a 60 s duration for the URL so the shadow player can prepare it,
     * then returns a player that is already prepared.
     */
    private static MediaPlayer prepared(String url) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(url);
        mp.prepare();
        return mp;
    }

    @Test
    public void loadsTheCoreLaunchesTheMediaAndKeepsThePosition() throws Exception {
        String core = server.baseUrl() + "/mvp/core.html";
        // A saved position of 5000 ms in the mvp preferences is restored once the video is
        // prepared.
        RuntimeEnvironment.getApplication().getSharedPreferences("mvp", Context.MODE_PRIVATE).edit().putInt("position", 5000).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Super3MVPActivity.class)
                .putExtra("autoplay", true).putExtra("type", MVPController.MEDIA_TYPES.VOD_VIDEO_BY_IDINT)
                .putExtra("params", "1001").putExtra("playerCoreURL", core);
        // setup() runs the activity through create, start and resume, and the core page should be
        // loaded by the end.
        ActivityController<Super3MVPActivity> controller = Robolectric.buildActivity(Super3MVPActivity.class, intent).setup();
        Super3MVPActivity activity = controller.get();
        assertEquals(core, shadowOf(core(activity)).getLastLoadedUrl());

        page(activity).playerReady(); // the page reports it is ready: autoplay and launch
        shadowOf(Looper.getMainLooper()).idle();
        // The media type is passed as a number and the params as a quoted string. The window.mvp
        // && guard means the call does nothing if the page has not defined mvp.
        assertEquals("window.mvp && mvp.launch(1,\"1001\")", shadowOf(core(activity)).getLastEvaluatedJavascript());

        String clip = server.baseUrl() + "/mvp/clip.mp4";
        // For video, the source from the page goes straight into the VideoView as its URI.
        page(activity).setSource(clip);
        shadowOf(Looper.getMainLooper()).idle();
        VideoView video = activity.findViewById(R.id.videoView);
        assertEquals(clip, shadowOf(video).getVideoURIString());
        page(activity).startMedia(); // a start before the media is prepared does nothing
        shadowOf(Looper.getMainLooper()).idle();

        MediaPlayer mp = prepared(clip);
        // The test calls the VideoView's prepared listener itself, with a player that is already
        // prepared, to stand for the end of preparation.
        shadowOf(video).getOnPreparedListener().onPrepared(mp);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5000, mp.getCurrentPosition()); // the saved position is restored
        assertTrue(mp.isPlaying()); // autoplay: the native side starts it once ready
        // The poster stays visible while the video starts and is hidden only when the page asks.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.posterView).getVisibility());

        shadowOf(Looper.getMainLooper()).runOneTask(); // the time updater's tick sees it playing
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("window.mvp && mvp.onNativeEvent(\"play\")", shadowOf(core(activity)).getLastEvaluatedJavascript());
        page(activity).setPoster(""); // the core page's answer to "play"
        shadowOf(Looper.getMainLooper()).idle();
        // An empty poster from the page hides the poster view.
        assertEquals(View.GONE, activity.findViewById(R.id.posterView).getVisibility());

        activity.onBackPressed();
        // Leaving with back stores position 0, so the restore step at the next prepare starts from
        // the beginning.
        assertEquals(0, activity.getSharedPreferences("mvp", Context.MODE_PRIVATE).getInt("position", -1));
    }

    @Test
    public void aDataUrlGivesTheParametersAndAnErrorEndsWithTheDialog() throws Exception {
        String core = server.baseUrl() + "/mvp/core.html";
        // The id is taken from the last segment of the name parameter, and the core page URL from
        // the core parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mvp://play?name=clip/0/1/1002&core=" + core))
                .setClass(RuntimeEnvironment.getApplication(), Super3MVPActivity.class);
        Super3MVPActivity activity = Robolectric.buildActivity(Super3MVPActivity.class, intent).setup().get();
        assertEquals(core, shadowOf(core(activity)).getLastLoadedUrl());
        page(activity).playerReady();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.mvp && mvp.launch(1,\"1002\")", shadowOf(core(activity)).getLastEvaluatedJavascript());

        VideoView video = activity.findViewById(R.id.videoView);
        // A media error reported by the VideoView ends in an AlertDialog showing the error_message
        // string.
        shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.error_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void audioPlayerPlaysThePlaylistThroughTheServiceAndReportsTheTime() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The service is built directly, and its binder is registered with the shadow application.
        // The controller's bind to that component then receives this binder.
        MVPAudioMediaPlayerClientInterface service = Robolectric.setupService(MVPAudioMediaPlayerClientInterface.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(host, MVPAudioMediaPlayerClientInterface.class), service.onBind(new Intent()));
        // The attributes choose the audio layout and turn off the video player, so the controller
        // plays through the service.
        MVPController audio = new MVPController(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mvpLayout, "mvpaudio").addAttribute(R.attr.mvpVideoPlayer, "false").build());
        WebView core = (WebView) audio.getChildAt(0);
        // Idling delivers the service connection and any work the controller posts at start.
        shadowOf(Looper.getMainLooper()).idle();

        String track = server.baseUrl() + "/mvp/track.mp3";
        // The track gets 30 s of media info so the service's player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(30000, 0));
        audio.setAutoplay(true);
        MVPMediaPlayer.NativeBridge page = (MVPMediaPlayer.NativeBridge) shadowOf(core).getJavascriptInterface("MVPNative");
        // For audio, setSource takes a playlist in JSON. Its promo text becomes the notification
        // title, as the assertion below checks.
        page.setSource("{\"informacio\":{\"promo\":\"Ràdio\",\"emissora\":\"Súper3\"},\"items\":[{\"url\":\"" + track + "\"}]}");
        page.startMedia(); // what the page does with autoplay on
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(audio.isPlaying());
        assertEquals("Ràdio", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

        // Two seconds of simulated time let the time updater push the current position to the
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(core).getLastEvaluatedJavascript(), shadowOf(core).getLastEvaluatedJavascript().startsWith("window.mvp && mvp.updateCurrentTime("));
        audio.pause();
        assertEquals(false, audio.isPlaying());

        // only this app reaches the service's receiver; after a stop, its commands do nothing
        ShadowApplication.Wrapper receiver = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof MVPAudioMediaPlayerReceiver).findFirst().get();
        // The receiver was registered as not exported, so broadcasts from other apps do not reach
        // it.
        assertTrue((receiver.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
        // EMULATE makes the shadow treat calls in a wrong state as a real player would, so the
        // commands sent after STOP can be checked against real player rules.
        shadowOf(service.getMediaPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // STOP goes first; the PLAY, PAUSE and SEEK to 1000 that follow must leave playback off.
        for (int event : new int[] {BROADCAST_EVENTS.STOP, BROADCAST_EVENTS.PLAY, BROADCAST_EVENTS.PAUSE, BROADCAST_EVENTS.SEEK}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MVPAudioMediaPlayerReceiver.MVP_BROADCASTRECEIVER)
                    .putExtra(BROADCAST_EVENTS.KEY, event).putExtra("value", 1000));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(false, audio.isPlaying());
    }

    @Test
    public void aControllerBuiltFromCodeHasTheDefaultLayout() {
        MVPController controller = new MVPController(Robolectric.buildActivity(Activity.class).setup().get());
        // A controller built from code, with no attributes, inflates the default layout, which
        // holds the VideoView.
        assertTrue(controller.findViewById(R.id.videoView) instanceof VideoView);
    }

    @Test
    public void playlistPlaysItsItemsInOrder() throws Exception {
        // The middle item has no url, and the expected order shows that it is skipped.
        MVPPlaylist playlist = new MVPPlaylist(new JSONObject("{\"informacio\":{\"promo\":\"P\",\"emissora\":\"E\"},"
                + "\"items\":[{\"url\":\"a.mp3\"},{\"titol\":\"no url\"},{\"url\":\"b.mp3\"}]}"));
        // No item is current until the first load.
        assertNull(playlist.getActualItem());
        StringBuilder played = new StringBuilder();
        while (playlist.hasMoreItems()) {
            // Each load moves to the next item that has a URL and then runs the callback, which
            // records that item's URL.
            playlist.loadNextElement(() -> played.append(playlist.getActualItem().getURL()).append(' '));
        }
        assertEquals("a.mp3 b.mp3 ", played.toString());
        // Reset goes back to before the first item, so the list can be played again.
        playlist.reset();
        assertNull(playlist.getActualItem());
        assertTrue(playlist.hasMoreItems());
    }
}
