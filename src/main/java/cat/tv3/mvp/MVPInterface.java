package cat.tv3.mvp;

/**
 * The controls of a player.
 */
public interface MVPInterface {
	void loadPlayerCore(String url);
	void launchPlayer(int type, String params);
	void setAutoplay(boolean autoplay);
	void setFullscreen(boolean fs);
	void play();
	void pause();
	void stop();
	boolean isPlaying();
	int getDuration();
	int getCurrentPosition();
}
