package cat.tv3.mvp;

/**
 * What a media player (video or audio) reports to its controller.
 */
public interface MVPMediaClientInterface {
	void onPlayerReady();
	void onCoreLoaded();
	void onPlaylistStart();
	void onPlaylistEnd();
	void onPlayerPlay();
	void onPlayerPause();
	boolean isFullScreen();
	boolean onFSRequest(boolean fs);
	void onMediaPlayerReady();
}
