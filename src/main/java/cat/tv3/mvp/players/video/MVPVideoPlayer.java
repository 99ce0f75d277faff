/*
 * Plays video through an Android VideoView and connects it to the MVPMediaPlayer base and the JS
 * player. The constructor finds the buttons, poster, spinner and ad label in the controller layout
 * and wires their clicks. setMediaSrc hands a URI to the VideoView, and onPrepared captures the
 * MediaPlayer; before that, every transport method and getter does nothing or returns 0 or false.
 * MediaPlayer callbacks go to the base class and also reach the JS player as named events.
 * getCurrentPosition and onSeekComplete share lastMediaPosition, lastTimeStamp and
 * lastSeekingCandidateTime to spot jumps in playback. Touches on the video either act as a tap,
 * which opens the promo link or shows the controls, or as a pinch, which toggles fullscreen by
 * swapping the controller's layout params.
 */
package cat.tv3.mvp.players.video;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import cat.tv3.mvp.MVPController;
import cat.tv3.mvp.R;
import cat.tv3.mvp.WrapMotionEvent;
import cat.tv3.mvp.players.MVPMediaPlayer;
import cat.tv3.mvp.utils.LoadImageFromURL;
import cat.tv3.mvp.utils.TimeUpdater;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The VideoView gets its prepared, completion and error listeners in the constructor, but the
 * buffering and seek listeners can only be set on the MediaPlayer once onPrepared hands it over.
 */
public class MVPVideoPlayer extends MVPMediaPlayer implements TimeUpdater.OnTimeUpdateListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener {

	/** The m video view. */
	private VideoView videoView;

	/** The m media player. */
	private MediaPlayer mediaPlayer;

	/** Controles bàsics de reproducció del vídeo. */
	private MediaController mediaController;

	/** The time updater. */
	private TimeUpdater timeUpdater;

	/** Url of the clickthrough promo */
	private Uri clickThroughURL;

	/**
	 * Touch modes for onTouchVideoView: DRAG after the first finger goes down, ZOOM after a second
	 * finger lands more than 10 pixels away, and NONE once a finger lifts.
	 */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * start holds the ACTION_DOWN point for the tap test, mid holds the two-finger midpoint when
	 * ZOOM starts, and oldDist is the finger spacing at that moment, used as the divisor for the
	 * pinch scale.
	 */
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist = 1f;
	int mode = NONE;

	/**
	 * Indicates whether the fullscreen of the video is enabled or not.
	 */
	private boolean fullscreenScreenEnabled = true;

	/**
	 * Represents the state for the fullscreen mode. The video is always
	 * initialized without fullscreen.
	 */
	private boolean fullscreenState = false;

	/**
	 * Timer for the five-second hide task; onViewHide cancels it and sets it to null, and onTouch
	 * creates a new one when it is null.
	 */
	private Timer currentTimeUpdateTimer;

	/**
	 * Pending task that hides the navigation bar; each touch cancels the previous one, so only the
	 * latest touch starts the countdown.
	 */
	private TimerTask hideControlsTimerTask;

	private MVPController mvpController;

	private TextView publiLabelView;

	private Button playButton;

	/** The f sbutton. */
	private Button FSButton;

	/** The skip ad button */
	private Button skipAdButton;

	/** The poster view. */
	private ImageView posterView;

	/** The loading view. */
	private ProgressBar loadingView;

	/**
	 * Set only while a live video is shown through the web fallback; null otherwise.
	 */
	private WebView webViewLiveFallback;

	/**
	 * The controller's layout params, captured the first time fullscreenVideo runs; they are
	 * restored when leaving fullscreen and copied as the base for the fullscreen params.
	 */
	private LinearLayout.LayoutParams halfScreenLayoutParams;

	// state
	private int lastSeekingCandidateTime;

	/**
	 * Wall-clock time in ms of the last position sample, paired with lastMediaPosition so
	 * getCurrentPosition can tell normal progress from a jump.
	 */
	private long lastTimeStamp;

	/**
	 * Instantiates a new mVP video player.
	 * 
	 * @param controller
	 *            the controller holding the player views
	 */
	public MVPVideoPlayer(MVPController controller) {
		super(controller);
		mvpController = controller;
		currentTimeUpdateTimer = new Timer();
		timeUpdater = new TimeUpdater();
		timeUpdater.setOnTimeUpdateListener(this);
		// Read once; when fullscreen is disabled the FS button is hidden and fullscreenVideo
		// ignores every layout request.
		fullscreenScreenEnabled = controller.isFullscreenEnabled();
		playButton = controller.findViewById(R.id.playButton);

		FSButton = controller.findViewById(R.id.FSButton);
		skipAdButton = controller.findViewById(R.id.skipButton);
		posterView = controller.findViewById(R.id.posterView);
		loadingView = controller.findViewById(R.id.loadingView);
		publiLabelView = controller.findViewById(R.id.publicitatLabel);

		playButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideKeyboard();
				startMediaRequest();
			}
		});
		skipAdButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playNextElement();

			}
		});
		// The flipped fullscreenState is passed to setFullscreen, which comes from the base class.
		FSButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideKeyboard();
				fullscreenState = !fullscreenState;
				setFullscreen(fullscreenState);
			}
		});
		if (!fullscreenScreenEnabled)
			FSButton.setVisibility(View.GONE);
		videoView = controller.findViewById(R.id.videoView);

		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);

		// The handler returns true and so consumes every event; the click listener below fires
		// only through the performClick call in onTouchVideoView.
		videoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onTouchVideoView(v, event);
			}
		});

		videoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToClickThrough();
			}
		});
		// The spinner stays visible until onCoreLoaded turns it off.
		onToggleLoadingRequested(true);
		createMediaController();
	}

	/**
	 * Triggered when the media is prepared and ready to play.
	 * 
	 * @param mp
	 *            the mp
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Every transport method and getter checks this field and does nothing until it is set
		// here.
		mediaPlayer = mp;
		super.onMediaPlayerReady();
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);

		timeUpdater.start();
		// If the updater reports paused, playback resumes at the saved position when it lies
		// within the media: a saved 30000 ms in a 120000 ms clip seeks there, while 0 or a value
		// past the end is skipped.
		if (timeUpdater.isPaused()) {
			if (lastMediaPosition > 0 && lastMediaPosition <= mediaPlayer.getDuration()) {
				seekMedia(lastMediaPosition);
			}
			timeUpdater.play();
		}

		sendEventToMVPJSPlayer("loadedmetadata");
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		super.onNativePlayerCompletion();
		sendEventToMVPJSPlayer("ended");
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		// getCurrentPosition also refreshes lastMediaPosition and may move
		// lastSeekingCandidateTime.
		int currentPosition = getCurrentPosition();
		// Only jumps of more than one second are reported. A candidate of 10000 with the player
		// now at 45000 sends updateCurrentTime(45000) and a seek event from 10000 to 45000, then
		// makes 45000 the new candidate; landing at 10500 reports nothing.
		if (Math.abs(this.lastSeekingCandidateTime - currentPosition) > 1000) {
			mvpJSPlayer.updateCurrentTime(currentPosition);
			mvpJSPlayer.sendSeekEvent(lastSeekingCandidateTime, currentPosition);
			this.lastSeekingCandidateTime = currentPosition;
		}

		super.onNativePlayerSeekComplete();
	}

	@Override
	public boolean onError(MediaPlayer mpError, int what, int extra) {
		// The flag on the controller records the failure. The base's return value tells
		// MediaPlayer whether the error was handled; false also makes it call onCompletion.
		mvpController.didFinishWithError = true;
		sendEventToMVPJSPlayer("error");
		return super.onNativePlayerError();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		super.onNativePlayerBufferingUpdate(percent);
		// progress events reach the JS player only while the base marks playback as active.
		if (isPlaying)
			sendEventToMVPJSPlayer("progress");

	}

	@Override
	public void onNativePlayerPrepared() {
	}

	@Override
	public void onTouch() {
		Log.d(TAG, "onTouch");

		Log.d(TAG, "onTouch video");

		// Each touch restarts the five-second countdown after which the navigation bar is hidden
		// again.
		if (hideControlsTimerTask != null)
			hideControlsTimerTask.cancel();

		hideControlsTimerTask = new TimerTask() {
			@Override
			public void run() {

				// TimerTask runs on the timer's own thread, so the view change is posted to the UI
				// thread through webView.
				webView.post(new Runnable() {

					@Override
					public void run() {
						hideSoftwareNavigation();
					}
				});

			} // end Run
		};

		// onViewHide leaves this null after cancelling, and a cancelled Timer cannot schedule
		// again, so a fresh one is made.
		if (currentTimeUpdateTimer == null)
			currentTimeUpdateTimer = new Timer();
		currentTimeUpdateTimer.schedule(hideControlsTimerTask, 5000);
	}

	private void createMediaController() {
		/** Inicialització del mediaController. */
		mediaController = new MediaController(getContext());
		// The controls attach above the VideoView and drive it through its MediaPlayerControl
		// methods.
		mediaController.setAnchorView(videoView);
		mediaController.setMediaPlayer(videoView);
	}

	/**
	 * Go to promo click through link.
	 */
	private void goToClickThrough() {
		Uri clickThrough = getClickThroughURL();
		// Without a promo link, a tap shows the playback controls for five seconds; with one,
		// playback pauses and the link opens through an ACTION_VIEW intent.
		if (clickThrough == null) {
			mediaController.show(5000);
		} else {
			pauseMedia();
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, clickThrough);
			getContext().startActivity(browserIntent);
		}
	}

	private Uri getClickThroughURL() {
		return clickThroughURL;
	}

	private void setClickThroughURL(String url) {
		if (url == null) {
			clickThroughURL = null;
		} else
			clickThroughURL = Uri.parse(url);
	}

	/** Live fallback shown in a web view. */
	@SuppressLint("SetJavaScriptEnabled")
	private void createWebViewLiveFallback(final String params) {
		// The WebView is built inside a posted Runnable so the view work runs on the controller's
		// UI thread; addView places it over the controller's existing children.
		mvpController.post(new Runnable() {

			@Override
			public void run() {
				webViewLiveFallback = new WebView(getContext());
				webViewLiveFallback.getSettings().setJavaScriptEnabled(true);
				webViewLiveFallback.getSettings().setPluginState(WebSettings.PluginState.ON);

				// The fallback view fills the controller. The params are appended to the URL
				// unchanged.
				mvpController.addView(webViewLiveFallback, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

				final String url = "http://www.broadcaster.example/mobils/directe.html?canal=" + params;
				webViewLiveFallback.loadUrl(url);

				webViewLiveFallback.setVerticalScrollBarEnabled(false);
				webViewLiveFallback.setHorizontalScrollBarEnabled(false);

			}
		});
	}

	/**
	 * Does nothing when no fallback exists, so reset and onViewHide can both call it.
	 */
	private void destroyWebViewLiveFallback() {
		if (webViewLiveFallback != null) {
			mvpController.removeView(webViewLiveFallback);
			webViewLiveFallback.destroy();
			webViewLiveFallback = null;
		}
	}

	@Override
	protected void playingStateChanged() {
		// Once playing, the black background set in setMediaSrc is cleared on the UI thread so the
		// video surface shows through.
		super.playingStateChanged();
		if (isPlaying) {
			webView.post(new Runnable() {
				@Override
				public void run() {
					videoView.setBackgroundColor(Color.TRANSPARENT);
				}
			});

		}
	}

	@Override
	public void reset() {
		super.reset();
		// The updater is paused as well as cleared, so the next onPrepared finds it paused and
		// returns to lastMediaPosition.
		timeUpdater.pause();
		timeUpdater.clear();
		destroyWebViewLiveFallback();
	}

	@Override
	public void onViewHide() {
		timeUpdater.clear();
		// The hide timer's thread ends here; a touch after the view shows again starts a new one.
		if (currentTimeUpdateTimer != null)
			currentTimeUpdateTimer.cancel();
		currentTimeUpdateTimer = null;
		destroyWebViewLiveFallback();
		if (lastMediaPosition > 0 && getDuration() > 0) {
			sendEventToMVPJSPlayer("seeking");
		}
	}

	@Override
	public boolean playNativeOrFallback(int playerType, String playerParams) {
		boolean nativePlayer = true;
		// Only a live video below API 14 falls back to the web view. The false result tells the
		// caller not to use the native player.
		if (playerType == MVPController.MEDIA_TYPES.LIVE_VIDEO_BY_NAME
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			nativePlayer = false;
			createWebViewLiveFallback(playerParams);
		}
		return nativePlayer;
	}

	@Override
	protected void setMediaSrc(final String src) {
		// Runs on the UI thread. An existing player is stopped before the new URI is set, and the
		// background stays black until playingStateChanged clears it.
		webView.post(new Runnable() {
			public void run() {
				if (mediaPlayer != null) {
					videoView.stopPlayback();
				}
				videoView.setBackgroundColor(Color.BLACK);
				videoView.setVideoURI(Uri.parse(src));

			}
		});
	}

	public boolean onTouchVideoView(View v, MotionEvent rawEvent) {
		WrapMotionEvent event = WrapMotionEvent.wrap(rawEvent);
		// ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match for any
		// finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			if (oldDist > 10f) {
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Differences are truncated to whole pixels, so a move of 15.9 counts as 15 and is
			// still a tap.
			int xDiff = (int) Math.abs(event.getX() - start.x);
			int yDiff = (int) Math.abs(event.getY() - start.y);
			// a release close to the press point counts as a click
			if (xDiff < 16 && yDiff < 16) {
				v.performClick();
			}
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					// Spreading from 100 to 130 px gives 1.3 and enters fullscreen, and pinching
					// to 70 gives 0.7 and leaves it; anything from 0.8 to 1.2 changes nothing.
					// Each MOVE tests against the same oldDist, so the call repeats while the
					// pinch is held.
					float scale = (newDist / oldDist);
					if (scale > 1.2)
						setFullscreen(true);
					else if (scale < 0.8)
						setFullscreen(false);
				}
			}
			break;
		}
		// Returning true keeps the rest of the gesture coming; returning false on ACTION_DOWN
		// would stop the later events.
		return true;
	}

	// Determine the space between the first two fingers
	private float spacing(WrapMotionEvent event) {
		// Needs at least two pointers; it is called only on POINTER_DOWN and on moves in ZOOM
		// mode.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, WrapMotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@SuppressLint("NewApi")
	public void fullscreenVideo(final boolean fs) {

		// The context must be an Activity, or the cast throws ClassCastException.
		final Activity activityContainer = (Activity) getContext();
		final Window window = activityContainer.getWindow();
		// The state is written at once, before the posted layout change runs, so isFullScreen
		// reflects the request immediately.
		fullscreenState = fs;
		mvpController.post(new Runnable() {
			public void run() {
				if (fullscreenScreenEnabled) {

					// Captured only once, so every toggle restores the first non-fullscreen
					// params; the cast requires the controller to sit in a LinearLayout.
					if (halfScreenLayoutParams == null) {
						halfScreenLayoutParams = (LinearLayout.LayoutParams) mvpController.getLayoutParams();
					}

					if (fs) {
						hideKeyboard();
						window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
						// Hides the title bar's parent when it exists; a missing title view
						// throws, and the exception is ignored.
						try {
							((View) activityContainer.findViewById(android.R.id.title).getParent())
									.setVisibility(View.GONE);
						} catch (Exception e) {
						}
						// Copied from the saved params so other fields carry over; margins are
						// then zeroed and the size set to fill the parent.
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(halfScreenLayoutParams);

						layoutParams.topMargin = 0;
						layoutParams.leftMargin = 0;

						layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
						// Weight 0 stops the parent LinearLayout from sharing space out by weight.
						layoutParams.weight = 0;
						layoutParams.gravity = Gravity.FILL;
						layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

						mvpController.setLayoutParams(layoutParams);
						// Runs after fullscreenState is true, so the check in
						// hideSoftwareNavigation passes.
						hideSoftwareNavigation();

					} else {
						window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
						window.clearFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
						mvpController.setLayoutParams(halfScreenLayoutParams);
						try {
							((View) activityContainer.findViewById(android.R.id.title).getParent())
									.setVisibility(View.VISIBLE);
						} // end try
						catch (Exception e) {
						} // end catch

					}
				}
			} // end run
		});
	}

	@SuppressLint("NewApi")
	public void hideSoftwareNavigation() {
		// The navigation bar is hidden only on API 11 and above and only in fullscreen; Android
		// shows it again on user interaction, so onTouch schedules this call again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Hide the soft navigation
			if (isFullScreen()) {
				mvpController.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
		}// end if
	}// end hideSoftwareNavigation

	private void hideKeyboard() {
		// hide virtual keyboard
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mvpController.getWindowToken(), 0);
	}

	@SuppressLint("NewApi")
	private void configureLayoutTransition() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			LayoutTransition transition = new LayoutTransition();
			// sets up CHANGING animation
			transition.enableTransitionType(LayoutTransition.CHANGING);
			mvpController.setLayoutTransition(transition);
		} // end if
	}// end configureLayoutTransition

	public boolean isFullScreen() {
		return fullscreenState;
	}

	public void setPoster(final String url) {
		// An empty URL hides the poster; any other URL loads asynchronously into posterView,
		// started from the UI thread. url must not be null.
		if (url.equals("")) {
			changeVisibilityToView(posterView, false);
		}
		else {
			
			webView.post(new Runnable() {
				@Override
				public void run(){
					new LoadImageFromURL(posterView).execute(url);
				}
			});
		}
	}

	// INTERFACE METHODS

	@Override
	public void onPlayerPause() {
		super.onPlayerPause();
		timeUpdater.pause();
		sendEventToMVPJSPlayer("pause");
	}

	@Override
	public void onPlayerPlay() {
		super.onPlayerPlay();
		sendEventToMVPJSPlayer("play");
	}

	@Override
	public void onCoreLoaded() {
		super.onCoreLoaded();
		onToggleLoadingRequested(false);
	}

	// interface

	@Override
	public void onTogglePlayButtonRequested(boolean state) {
		changeVisibilityToView(playButton, state);
	}

	@Override
	public void onToggleLoadingRequested(boolean state) {
		changeVisibilityToView(loadingView, state);
	}

	@Override
	public void onToggleAdLabelRequested(boolean state) {
		changeVisibilityToView(publiLabelView, state);
	}

	@Override
	public void onToggleControlsRequested(boolean state) {
	}

	@Override
	public void onToggleFullscreenRequested(boolean state) {
		super.onToggleFullscreenRequested(state);
		fullscreenVideo(state);
	}

	@Override
	public void onClickThoughURLChangeRequested(String url) {
		setClickThroughURL(url);
	}

	@Override
	public void onSetPosterRequested(String url) {
		setPoster(url);
	}

	@Override
	public void onToggleSkipAdButtonRequested(boolean state) {
		changeVisibilityToView(skipAdButton, state);
	}

	@Override
	public void onPlaylistReady(String params) {
	}

	@Override
	public void playNextElement() {
		// Used by the skip-ad button; the JS player is asked to move on to the next element.
		mvpJSPlayer.sendPlayNextElement();
	}

	// players

	@Override
	public int getDuration() {
		// Returns 0 before onPrepared, or when the player's state makes getDuration throw
		// IllegalStateException.
		int duration = 0;
		try {
			if (mediaPlayer != null) {
				duration = mediaPlayer.getDuration();
			}
		} catch (IllegalStateException e) {

		}
		return duration;
	}

	@Override
	public boolean isPlaying() {

		// False before onPrepared, or when the player's state makes isPlaying throw.
		boolean isPlaying = false;

		try {
			if (mediaPlayer != null) {
				isPlaying = mediaPlayer.isPlaying();
			}
		} catch (IllegalStateException e) {

		}

		return isPlaying;
	}

	@Override
	public int getCurrentPosition() {
		try {
			// Samples only while playing; otherwise the last stored position is returned
			// unchanged.
			if (isPlaying()) {
				final int actualPosition = mediaPlayer.getCurrentPosition();
				final int deltaPosition = actualPosition - lastMediaPosition;
				final long actualTimeStamp = System.currentTimeMillis();
				final long deltaTimeStamp = actualTimeStamp - lastTimeStamp;

				// a jump not explained by elapsed time marks a seek candidate
				if (Math.abs(deltaPosition - deltaTimeStamp) > 1000) {
					this.lastSeekingCandidateTime = lastMediaPosition;
				}
				this.lastMediaPosition = actualPosition;
				this.lastTimeStamp = actualTimeStamp;
			}
		} catch (IllegalStateException e) {

		}
		return this.lastMediaPosition;
	}

	@Override
	public void startMedia() {
		// Posted to the UI thread, so it runs after any setMediaSrc posted earlier.
		webView.post(new Runnable() {
			@Override
			public void run() {
				// Before onPrepared there is no player yet, and the request does nothing.
				try {
					if (mediaPlayer != null)
						mediaPlayer.start();
				} catch (IllegalStateException e) {

				}
			}
		});
	}

	@Override
	public void pauseMedia() {
		// isPlaying already handles a null or invalid player, so pause is called only on one that
		// is playing.
		if (isPlaying()) {
			mediaPlayer.pause();
		}
	}

	@Override
	public void stopMedia() {
		if (mediaPlayer != null)
			mediaPlayer.stop();
	}

	@Override
	public void seekMedia(int ms) {
		if (mediaPlayer != null) {
			// The seeking event goes out when the seek is requested; onSeekComplete later reports
			// where playback actually landed.
			mediaPlayer.seekTo(ms);
			sendEventToMVPJSPlayer("seeking");
		}
	}
}
