package cat.tv3.mvp.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener every second on the main thread from start until clear, so that the
 * listener also sees the media start or stop playing. The paused flag records whether the media
 * was paused (it starts paused); it does not stop the ticks.
 */
public class TimeUpdater {

	public interface OnTimeUpdateListener {
		void updateCurrentTime();
	}

	private static final long PERIOD_MS = 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnTimeUpdateListener listener;
	private boolean started;
	private boolean paused = true;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (started && listener != null) {
				listener.updateCurrentTime();
			}
			if (started) {
				handler.postDelayed(this, PERIOD_MS);
			}
		}
	};

	public void setOnTimeUpdateListener(OnTimeUpdateListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts ticking; the paused flag is left as it is.
	 */
	public void start() {
		if (!started) {
			started = true;
			handler.postDelayed(tick, PERIOD_MS);
		}
	}

	public void play() {
		paused = false;
	}

	public void pause() {
		paused = true;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Stops ticking until the next start.
	 */
	public void clear() {
		started = false;
		handler.removeCallbacks(tick);
	}
}
