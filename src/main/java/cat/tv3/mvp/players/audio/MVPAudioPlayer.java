/*
 * Connects the base player to a bound audio service. The constructor binds it, and until the
 * connection arrives a playlist waits in pendingPlaylist; once connected, it goes to the service
 * with the autoplay flag. Each service time update runs the base updateCurrentTime, which sends
 * the state and position to the page. Most playback calls go through static methods of
 * MVPAudioMediaPlayerClientInterface, while stopMedia and listener registration use the bound
 * instance that onViewHide releases.
 */
package cat.tv3.mvp.players.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import cat.tv3.mvp.MVPController;
import cat.tv3.mvp.R;
import cat.tv3.mvp.players.MVPMediaPlayer;
import cat.tv3.mvp.players.audio.services.MVPAudioMediaPlayerClientInterface;
import cat.tv3.mvp.players.audio.services.MVPAudioMediaPlayerServiceListener;

/**
 * Audio player: the player core hands it a playlist (JSON) as the source, and the bound audio
 * service plays it with a notification and reports the time.
 */
public class MVPAudioPlayer extends MVPMediaPlayer implements MVPAudioMediaPlayerServiceListener {

	/**
	 * Null until onServiceConnected, and null again after onViewHide or a disconnect.
	 */
	private MVPAudioMediaPlayerClientInterface service;
	/**
	 * Holds only the most recent playlist set while no service was bound; it is cleared once
	 * handed over.
	 */
	private String pendingPlaylist;
	private final View playButton;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = ((MVPAudioMediaPlayerClientInterface.MVPMediaPlayerBinder) binder).getService();
			service.addListener(MVPAudioPlayer.this);
			// Hands over a playlist that was set before the connection arrived.
			if (pendingPlaylist != null) {
				setMediaSrc(pendingPlaylist);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	public MVPAudioPlayer(MVPController controller) {
		super(controller);
		// The layout must contain R.id.playButton. The click toggles by the service's live state,
		// not by the base isPlaying field.
		playButton = controller.findViewById(R.id.playButton);
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPlaying()) {
					pauseMedia();
				} else {
					startMedia();
				}
			}
		});
		Context context = controller.getContext();
		// BIND_AUTO_CREATE creates the service if it is not running; onServiceConnected arrives
		// later, on the main thread.
		context.bindService(new Intent(context, MVPAudioMediaPlayerClientInterface.class), connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onUpdateCurrentTime() {
		updateCurrentTime();
	}

	@Override
	protected void setMediaSrc(String playlistJson) {
		// Stored first, so a source set before the connection is kept for onServiceConnected.
		pendingPlaylist = playlistJson;
		if (service != null) {
			pendingPlaylist = null;
			// The autoplay flag goes before the playlist, so the service already has it when the
			// playlist arrives.
			service.setAutoPlay(isAutoplay());
			service.setPlaylist(playlistJson);
		}
	}

	@Override
	public void onNativePlayerPrepared() {
	}

	@Override
	public void onTouch() {
	}

	@Override
	public void onViewHide() {
		// Removed as listener before unbinding, so the service no longer calls back into this
		// player.
		service.removeListener(this);
		getContext().unbindService(connection);
		service = null;
	}

	@Override
	public boolean playNativeOrFallback(int playerType, String playerParams) {
		return true;
	}

	@Override
	public void onTogglePlayButtonRequested(boolean state) {
		changeVisibilityToView(playButton, state);
	}

	@Override
	public void onToggleLoadingRequested(boolean state) {
	}

	@Override
	public void onToggleAdLabelRequested(boolean state) {
	}

	@Override
	public void onToggleControlsRequested(boolean state) {
	}

	@Override
	public void onClickThoughURLChangeRequested(String url) {
	}

	@Override
	public void onSetPosterRequested(String url) {
	}

	@Override
	public void onToggleSkipAdButtonRequested(boolean state) {
	}

	@Override
	public void onPlaylistReady(String params) {
	}

	@Override
	public void playNextElement() {
		MVPAudioMediaPlayerClientInterface.playNextElement();
	}

	@Override
	public int getDuration() {
		return MVPAudioMediaPlayerClientInterface.getDurationMediaPlayer();
	}

	@Override
	public boolean isPlaying() {
		return MVPAudioMediaPlayerClientInterface.isPlayingMediaPlayer();
	}

	@Override
	public int getCurrentPosition() {
		// Also stores the position, so each time tick moves the resume point that the base play()
		// checks.
		lastMediaPosition = MVPAudioMediaPlayerClientInterface.getCurrentPositionMediaPlayer();
		return lastMediaPosition;
	}

	@Override
	public void startMedia() {
		MVPAudioMediaPlayerClientInterface.startMediaPlayer();
	}

	@Override
	public void pauseMedia() {
		MVPAudioMediaPlayerClientInterface.pauseMediaPlayer();
	}

	@Override
	public void stopMedia() {
		service.stopMediaPlayer();
	}

	@Override
	public void seekMedia(int ms) {
		MVPAudioMediaPlayerClientInterface.seekMediaPlayer(ms);
	}
}
