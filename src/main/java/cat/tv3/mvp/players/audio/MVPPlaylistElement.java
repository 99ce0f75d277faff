package cat.tv3.mvp.players.audio;

/**
 * One item of an audio playlist and its playback state.
 */
public class MVPPlaylistElement {

	public enum State { WAITING, STARTED, PLAYING, PAUSED, COMPLETED }

	private final String url;
	private final String title;
	private State state = State.WAITING;
	private int duration;
	private int position;

	public MVPPlaylistElement(String url, String title) {
		this.url = url;
		this.title = title;
	}

	public String getURL() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public State getState() {
		return state;
	}

	void setState(State state) {
		this.state = state;
	}

	public int getDuration() {
		return duration;
	}

	void setDuration(int duration) {
		this.duration = duration;
	}

	public int getPosition() {
		return position;
	}

	void setPosition(int position) {
		this.position = position;
	}
}
