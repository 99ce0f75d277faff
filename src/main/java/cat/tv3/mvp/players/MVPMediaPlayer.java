/*
 * Joins a hidden web page to a native media player. Page requests reach NativeBridge on a
 * background thread, are posted to the main thread and go to the on...Requested methods, which
 * subclasses carry out through the abstract media methods. Native events go back to the registered
 * listeners in the order they were added, and to the page as scripts built by JSPlayer. isPlaying
 * and lastMediaPosition are shared state: reset and setSrc clear them, seeks and position reads
 * update the position, and each updateCurrentTime tick checks the field against the subclass's
 * live isPlaying().
 */
package cat.tv3.mvp.players;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.json.JSONObject;

import java.util.ArrayList;

import cat.tv3.mvp.MVPController;
import cat.tv3.mvp.MVPMediaClientInterface;
import cat.tv3.mvp.utils.TimeUpdater;

/**
 * Base of the native players. The player core is a web page loaded into a hidden WebView: the
 * page drives the native player through the "MVPNative" JavaScript interface (the on...Requested
 * methods) and hears the native events through {@link #mvpJSPlayer}, which calls the page's
 * global "mvp" object.
 */
public abstract class MVPMediaPlayer implements TimeUpdater.OnTimeUpdateListener {

	protected static final String TAG = MVPController.DEBUG_APP_NAME;
	private static final String JS_INTERFACE = "MVPNative";

	protected final WebView webView;
	/**
	 * Each call is posted to the main thread, so the page runs the scripts in the order they were
	 * sent.
	 */
	protected final JSPlayer mvpJSPlayer = new JSPlayer();
	/**
	 * Position in ms; 0 means nothing has played since the last reset or source change, and then
	 * play() does nothing.
	 */
	protected int lastMediaPosition;
	/**
	 * The playing state last reported to the listeners; updateCurrentTime checks it against the
	 * subclass's isPlaying() to find a change.
	 */
	protected boolean isPlaying;

	private final MVPController controller;
	private final ArrayList<MVPMediaClientInterface> listeners = new ArrayList<MVPMediaClientInterface>();
	/**
	 * Shared by JSPlayer, NativeBridge and changeVisibilityToView, because WebView and view calls
	 * must run on the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Kept natively as well as sent to the page, so onMediaPlayerReady can start playback by
	 * itself.
	 */
	private boolean autoplay;

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public MVPMediaPlayer(MVPController controller) {
		this.controller = controller;
		webView = new WebView(controller.getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Added before any page load, because a JavaScript interface becomes visible to pages only
		// from the next load.
		webView.addJavascriptInterface(new NativeBridge(), JS_INTERFACE);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				onCoreLoaded();
			}
		});
		webView.setVisibility(View.INVISIBLE);
		// The core only has to run, not be seen: 1x1 pixels, invisible, at index 0 so it sits
		// beneath the controller's other children.
		controller.addView(webView, 0, new FrameLayout.LayoutParams(1, 1));
	}

	public Context getContext() {
		return controller.getContext();
	}

	public void addListener(MVPMediaClientInterface listener) {
		listeners.add(listener);
	}

	// Controls (MVPController)

	public void loadPlayerCore(String url) {
		webView.loadUrl(url);
	}

	/**
	 * Resets the player, then hands the media to the player core unless the subclass plays it
	 * another way.
	 */
	public void launchPlayer(int type, String params) {
		// Comes first so the previous media's position and playing state do not carry into the new
		// launch.
		reset();
		// true means the player core should launch the media; the audio subclass always returns
		// true.
		if (playNativeOrFallback(type, params)) {
			mvpJSPlayer.call("launch", type, params);
		}
	}

	public void setAutoplay(boolean autoplay) {
		this.autoplay = autoplay;
		mvpJSPlayer.call("setAutoplay", autoplay);
	}

	public boolean isAutoplay() {
		return autoplay;
	}

	public void setFullscreen(boolean fs) {
		// Only asks the listeners through onFSRequest; the native player itself does nothing here.
		onToggleFullscreenRequested(fs);
	}

	public void play() {
		// Resumes only media that has already played. At position 0 (a fresh source or after
		// reset) nothing starts, and starting is left to autoplay or to a startMedia request from
		// the core.
		if (lastMediaPosition > 0) {
			startMedia();
		}
	}

	public void pause() {
		pauseMedia();
	}

	public void stop() {
		stopMedia();
	}

	public void startPlaylist() {
		for (MVPMediaClientInterface c : listeners) c.onPlaylistStart();
	}

	public void endPlaylist() {
		// Reset runs before the listeners are told, so they see isPlaying false and position 0.
		reset();
		for (MVPMediaClientInterface c : listeners) c.onPlaylistEnd();
	}

	public void setSrc(String src) {
		lastMediaPosition = 0;
		setMediaSrc(src);
	}

	public void reset() {
		isPlaying = false;
		lastMediaPosition = 0;
	}

	// Native player events (subclasses)

	public void onMediaPlayerReady() {
		// The subclass finishes its own setup before the listeners hear the player is ready;
		// autoplay starts playback only after that.
		onNativePlayerPrepared();
		for (MVPMediaClientInterface c : listeners) c.onMediaPlayerReady();
		if (autoplay) {
			startMedia();
		}
	}

	public void onNativePlayerCompletion() {
		isPlaying = false;
		playingStateChanged();
	}

	public void onNativePlayerSeekComplete() {
		// A seek moves the resume point. A seek to 0 leaves lastMediaPosition at 0, so a later
		// play() does nothing.
		lastMediaPosition = getCurrentPosition();
	}

	/**
	 * The error ends the playlist, which the listeners see with the controller's error flag set.
	 */
	public boolean onNativePlayerError() {
		isPlaying = false;
		endPlaylist();
		return true;
	}

	public void onNativePlayerBufferingUpdate(int percent) {
	}

	public void onCoreLoaded() {
		for (MVPMediaClientInterface c : listeners) c.onCoreLoaded();
	}

	public void onPlayerPlay() {
		for (MVPMediaClientInterface c : listeners) c.onPlayerPlay();
	}

	public void onPlayerPause() {
		for (MVPMediaClientInterface c : listeners) c.onPlayerPause();
	}

	public void onToggleFullscreenRequested(boolean state) {
		for (MVPMediaClientInterface c : listeners) c.onFSRequest(state);
	}

	// Player core requests with the same meaning for every player

	public void onSetSourceRequested(String src) {
		setSrc(src);
	}

	public void startMediaRequest() {
		// Does not start the native player; it only sends startVideo to the page's mvp object.
		mvpJSPlayer.sendStartVideo();
	}

	public void onStartMediaRequested() {
		startMedia();
	}

	public void onPauseMediaRequested() {
		pauseMedia();
	}

	public void onStopVideoRequested() {
		stopMedia();
	}

	public void onEndPlaylistRequested() {
		endPlaylist();
	}

	public void onStartPlaylistRequested() {
		startPlaylist();
	}

	public void onSeekVideoRequested(int ms) {
		seekMedia(ms);
	}

	/**
	 * Tells the listeners when the native player starts or stops playing.
	 */
	protected void playingStateChanged() {
		if (isPlaying) {
			onPlayerPlay();
		} else {
			onPlayerPause();
		}
	}

	/**
	 * Sends the playing state and position to the player core every second.
	 */
	@Override
	public void updateCurrentTime() {
		// Listeners hear only a change. With the field false and the player now playing, the field
		// becomes true and onPlayerPlay fires. The position goes to the page on every tick either
		// way.
		boolean playing = isPlaying();
		if (playing != isPlaying) {
			isPlaying = playing;
			playingStateChanged();
		}
		mvpJSPlayer.updateCurrentTime(getCurrentPosition());
	}

	protected void sendEventToMVPJSPlayer(String event) {
		mvpJSPlayer.call("onNativeEvent", event);
	}

	protected void changeVisibilityToView(final View view, final boolean visible) {
		// Posted so that callers on any thread can use it; hiding uses GONE, so the view also
		// gives up its layout space.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
	}

	public abstract void onNativePlayerPrepared();
	public abstract void onTouch();
	public abstract void onViewHide();
	public abstract boolean playNativeOrFallback(int playerType, String playerParams);
	protected abstract void setMediaSrc(String src);
	public abstract void onTogglePlayButtonRequested(boolean state);
	public abstract void onToggleLoadingRequested(boolean state);
	public abstract void onToggleAdLabelRequested(boolean state);
	public abstract void onToggleControlsRequested(boolean state);
	public abstract void onClickThoughURLChangeRequested(String url);
	public abstract void onSetPosterRequested(String url);
	public abstract void onToggleSkipAdButtonRequested(boolean state);
	public abstract void onPlaylistReady(String params);
	public abstract void playNextElement();
	public abstract int getDuration();
	public abstract boolean isPlaying();
	public abstract int getCurrentPosition();
	public abstract void startMedia();
	public abstract void pauseMedia();
	public abstract void stopMedia();
	public abstract void seekMedia(int ms);

	/**
	 * Native to page: calls functions of the page's global "mvp" object.
	 */
	protected class JSPlayer {

		void call(String function, Object... args) {
			// call("onSeek", 1000, 2000) becomes "window.mvp && mvp.onSeek(1000,2000)". Before the
			// page defines mvp, the guard makes the script do nothing.
			StringBuilder js = new StringBuilder("window.mvp && mvp.").append(function).append('(');
			for (int i = 0; i < args.length; i++) {
				if (i > 0) js.append(',');
				// Strings are written as JSON-quoted literals, so quotes inside them are escaped.
				// Numbers and booleans go in as written, and a null argument becomes the word
				// null.
				js.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
			}
			final String script = js.append(')').toString();
			// evaluateJavascript must run on the UI thread, and call can come from any thread. The
			// null callback throws away the script's result.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					webView.evaluateJavascript(script, null);
				}
			});
		}

		public void updateCurrentTime(int ms) {
			call("updateCurrentTime", ms);
		}

		public void sendSeekEvent(int from, int to) {
			call("onSeek", from, to);
		}

		public void sendStartVideo() {
			call("startVideo");
		}

		public void sendPlayNextElement() {
			call("playNextElement");
		}
	}

	/**
	 * Page to native: the "MVPNative" JavaScript interface. Calls arrive on a background thread
	 * and are handed to the main thread.
	 */
	public class NativeBridge {

		private void onMain(Runnable runnable) {
			mainHandler.post(runnable);
		}

		@JavascriptInterface
		public void playerReady() {
			onMain(new Runnable() {
				@Override
				public void run() {
					for (MVPMediaClientInterface c : listeners) c.onPlayerReady();
				}
			});
		}

		@JavascriptInterface
		public void setSource(final String src) {
			onMain(new Runnable() {
				@Override
				public void run() {
					onSetSourceRequested(src);
				}
			});
		}

		@JavascriptInterface
		public void setPoster(final String url) {
			onMain(new Runnable() {
				@Override
				public void run() {
					onSetPosterRequested(url);
				}
			});
		}

		@JavascriptInterface
		public void setClickThroughURL(final String url) {
			onMain(new Runnable() {
				@Override
				public void run() {
					onClickThoughURLChangeRequested(url);
				}
			});
		}

		@JavascriptInterface
		public void startMedia() {
			onMain(new Runnable() {
				@Override
				public void run() {
					onStartMediaRequested();
				}
			});
		}

		@JavascriptInterface
		public void pauseMedia() {
			onMain(new Runnable() {
				@Override
				public void run() {
					onPauseMediaRequested();
				}
			});
		}

		@JavascriptInterface
		public void stopMedia() {
			onMain(new Runnable() {
				@Override
				public void run() {
					onStopVideoRequested();
				}
			});
		}

		@JavascriptInterface
		public void seek(final int ms) {
			onMain(new Runnable() {
				@Override
				public void run() {
					onSeekVideoRequested(ms);
				}
			});
		}

		@JavascriptInterface
		public void startPlaylist() {
			onMain(new Runnable() {
				@Override
				public void run() {
					onStartPlaylistRequested();
				}
			});
		}

		@JavascriptInterface
		public void endPlaylist() {
			onMain(new Runnable() {
				@Override
				public void run() {
					onEndPlaylistRequested();
				}
			});
		}

		@JavascriptInterface
		public void playlistReady(final String params) {
			onMain(new Runnable() {
				@Override
				public void run() {
					onPlaylistReady(params);
				}
			});
		}

		@JavascriptInterface
		public void toggle(final String what, final boolean state) {
			onMain(new Runnable() {
				@Override
				public void run() {
					// "fullscreen" goes to the listeners through the base method, the other known
					// names go to subclass hooks, and any other name is only logged.
					switch (what) {
						case "playButton": onTogglePlayButtonRequested(state); break;
						case "loading": onToggleLoadingRequested(state); break;
						case "adLabel": onToggleAdLabelRequested(state); break;
						case "controls": onToggleControlsRequested(state); break;
						case "skipAd": onToggleSkipAdButtonRequested(state); break;
						case "fullscreen": onToggleFullscreenRequested(state); break;
						default: Log.w(TAG, "unknown toggle " + what);
					}
				}
			});
		}
	}
}
