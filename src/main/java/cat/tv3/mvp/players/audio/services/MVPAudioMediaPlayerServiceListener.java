package cat.tv3.mvp.players.audio.services;

/**
 * Hears the audio service's time updates.
 */
public interface MVPAudioMediaPlayerServiceListener {
	void onUpdateCurrentTime();
}
