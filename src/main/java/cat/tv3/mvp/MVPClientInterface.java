package cat.tv3.mvp;

/**
 * What an app that embeds an MVPController hears from it.
 */
public interface MVPClientInterface {
	void onPlayerReady();
	void onPlayerPlay();
	void onPlayerPause();
	void onPlaylistStart();
	void onPlaylistEnd();
	boolean onFSRequest(MVPController v, boolean fs);
	void onMediaPlayerReady();
}
