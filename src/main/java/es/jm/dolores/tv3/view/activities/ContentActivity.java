/*
 * Shared screen for program grids. onCreate looks up views, so a subclass must set its layout
 * first, then wires the cast button and asks the subclass for its presenter through
 * initializePresenter. Each resume restarts the menu-button animation timer, plays the first-time
 * menu hint once and refills the grid; each pause cancels the timer and empties the grid. Touches
 * are swallowed while the grid has no program click listener, which onStop clears and subclasses
 * restore, for example with SetProgramOnClickListenerRunnable. A connected event in the error
 * state hides the error layout and reloads the program list.
 */
package es.jm.dolores.tv3.view.activities;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.navigation.Navigator;
import es.jm.dolores.tv3.presenter.Presenter;
import es.jm.dolores.tv3.utils.ScreenUtils;
import es.jm.dolores.tv3.view.components.GridLayoutPainterBase;
import es.jm.dolores.tv3.view.components.GridLayoutSuper;
import es.braratra.ccmaplayer.utils.CastUtilsKt;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends from BaseActivity and adds a presenter that loads the program grid
 */
public abstract class ContentActivity extends BaseActivity {
	protected GridLayoutSuper container;
	protected Presenter presenter;
	protected RelativeLayout errorLayout;
	protected TextView errorMessage;
	protected TextView gridTitle;
	protected LinearLayout menuHint;
	private ImageView menuButton;
	private ImageView menuButtonImage;
	private ImageView transitionBall;
	private HorizontalScrollView containerScroll;
	/**
	 * Replaced on every resume by resetAnimationTimer, because a cancelled java.util.Timer rejects
	 * new tasks.
	 */
	private Timer animationTimer;
	private MediaRouteButton mediaRouteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findViews();
		setListeners();

		// Created here so resetAnimationTimer has a timer to cancel on the first resume.
		animationTimer = new Timer();

		setUpMediaRouteButton();
		initializePresenter();
	}

	private void setUpMediaRouteButton() {
		// Without the Cast API the route button is never configured and keeps its layout
		// visibility.
		if (CastUtilsKt.isCastApiAvailable(this)) {
			CastContext sharedInstance = CastContext.getSharedInstance(this);

			// Sets visibility for the current state right away; the listener added next handles
			// later changes.
			checkCastDevicesAvailable(sharedInstance.getCastState());

			sharedInstance.addCastStateListener(this::checkCastDevicesAvailable);

			CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton);

			Drawable mediaRouteButtonDrawable = ScreenUtils.getMediaRouteButtonDrawable(this);
			DrawableCompat.setTint(mediaRouteButtonDrawable, ContextCompat.getColor(this, R.color.blue_generic));
			mediaRouteButton.setRemoteIndicatorDrawable(mediaRouteButtonDrawable);
		}
	}

	private void checkCastDevicesAvailable(int castState) {
		// Every state except NO_DEVICES_AVAILABLE, including connecting and connected, shows the
		// button.
		if (castState != CastState.NO_DEVICES_AVAILABLE) {
			mediaRouteButton.setVisibility(View.VISIBLE);
		} else {
			mediaRouteButton.setVisibility(View.GONE);
		}
	}

	private void findViews() {
		menuButton = findViewById(R.id.menu_button);
		menuButtonImage = findViewById(R.id.menu_button_image);
		menuHint = findViewById(R.id.menu_hint);
		transitionBall = findViewById(R.id.transition_ball_content);
		container = findViewById(R.id.container);
		errorLayout = findViewById(R.id.error_layout);
		errorMessage = findViewById(R.id.error_message);
		gridTitle = findViewById(R.id.grid_title);
		containerScroll = findViewById(R.id.container_scroll);
		mediaRouteButton = findViewById(R.id.content_media_route_button);
	}

	private void setListeners() {
		menuButton.setOnClickListener(menuButtonOnClickListener);
		containerScroll.getViewTreeObserver().addOnScrollChangedListener(onScrollContainerListener);
	}

	@Override
	public void onResume() {
		super.onResume();

		animateMenuButton();
		// Must run after animateMenuButton, whose timer reset would otherwise cancel the hint task
		// scheduled here.
		animateMenuHint();

		// Clears the ball animation that the menu button click started before leaving this screen.
		transitionBall.clearAnimation();
		// Refills the grid that onPause emptied with removeAllViews.
		container.addCells();
	}

	private void animateMenuButton() {
		resetAnimationTimer();

		menuButton.clearAnimation();
		menuButtonImage.clearAnimation();
		// Repeat the animation every 9 seconds, starting 7.5 seconds from now
		TimerTask animationTimerTask = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's background thread, so the view animations are
				// posted to the UI thread.
				ContentActivity.this.runOnUiThread(() -> {
					menuButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_button_scale));
					menuButtonImage.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_button_translate));
				});
			}
		};
		animationTimer.scheduleAtFixedRate(animationTimerTask, 7500, 9000);
	}

	private void animateMenuHint() {
		final SharedPreferences settings = getSharedPreferences("super3Preferences", MODE_PRIVATE);
		// The flag defaults to true and is stored false only after the hint animation starts, so
		// pausing within the first 3 seconds leaves the hint for the next visit.
		if (settings.getBoolean("menu_hint_first_time", true)) {
			TimerTask animateMenuHintTimerTask = new TimerTask() {
				@Override
				public void run() {
					ContentActivity.this.runOnUiThread(() -> {
						menuHint.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_hint_translate));
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean("menu_hint_first_time", false);
						editor.commit();
					});
				}
			};
			animationTimer.schedule(animateMenuHintTimerTask, 3000);
		}
	}

	private void resetAnimationTimer() {
		animationTimer.cancel();
		animationTimer.purge();

		animationTimer = new Timer();
	}

	@Override
	public void onBackPressed() {
		// Back sends the whole task to the background instead of finishing this screen.
		moveTaskToBack(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The animations stop with the screen; onResume starts a fresh timer.
		animationTimer.cancel();

		container.removeAllViews();
	}

	@Override
	public void onConnected() {
		super.onConnected();
		// INVISIBLE makes isShown return false, which ends the error state checked by
		// isErrorState.
		errorLayout.setVisibility(View.INVISIBLE);

		presenter.getProgramList();
	}

	@Override
	public boolean isErrorState() {
		// isShown is true only when the layout and all its ancestors are visible and it is
		// attached to a window.
		return errorLayout.isShown();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// With no program click listener set, every touch is consumed and dropped, so the grid
		// cannot be tapped until a subclass restores the listener.
		if (container.getProgramOnClickListener() == null) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Blocks touches through dispatchTouchEvent until a subclass sets a listener again.
		container.setProgramOnClickListener(null);
	}

	protected abstract void initializePresenter();

	public abstract void showErrorMessage(@StringRes int message);

	/**
	 * Lets a click listener be attached later, for example posted with a delay so touches stay
	 * blocked while a transition plays.
	 */
	public class SetProgramOnClickListenerRunnable implements Runnable {
		private GridLayoutPainterBase.ProgramOnClickListener programOnClickListener;

		public SetProgramOnClickListenerRunnable(GridLayoutPainterBase.ProgramOnClickListener programOnClickListener) {
			super();
			this.programOnClickListener = programOnClickListener;
		}

		@Override
		public void run() {
			container.setProgramOnClickListener(this.programOnClickListener);
		}
	}

	View.OnClickListener menuButtonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			menuHint.clearAnimation();
			menuButtonImage.clearAnimation();
			transitionBall.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_fulll_screen));
			// Waits 400 ms so the ball animation can play, then opens the menu with a fade.
			Handler handler = new Handler();
			handler.postDelayed(() -> runOnUiThread(() -> {
				startActivity(Navigator.getInstance().navigateToMenu(getApplicationContext()));
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}), 400);
		}
	};

	ViewTreeObserver.OnScrollChangedListener onScrollContainerListener = new ViewTreeObserver.OnScrollChangedListener() {

		@Override
		public void onScrollChanged() {
			// The title fades out and is set INVISIBLE after 400 ms; once hidden, further scrolls
			// skip this block.
			if (gridTitle.getVisibility() == View.VISIBLE) {
				gridTitle.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out));
				Handler animationHandler = new Handler();
				animationHandler.postDelayed(() -> runOnUiThread(() -> gridTitle.setVisibility(View.INVISIBLE)), 400);
			}
		}
	};
}
