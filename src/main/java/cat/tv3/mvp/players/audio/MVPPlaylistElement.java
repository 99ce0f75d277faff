/*
 * Holds one item's URL along with its state, duration and position. The setters are
 * package-private, so only code in this package, such as the playlist, changes them.
 */
package cat.tv3.mvp.players.audio;

/**
 * One item of an audio playlist and its playback state.
 */
public class MVPPlaylistElement {

	public enum State { WAITING, STARTED, PLAYING, PAUSED, COMPLETED }

	private final String url;
	private State state = State.WAITING;
	private int duration;
	private int position;

	public MVPPlaylistElement(String url) {
		this.url = url;
	}

	public String getURL() {
		return url;
	}

	void setState(State state) {
		this.state = state;
	}

	void setDuration(int duration) {
		this.duration = duration;
	}

	void setPosition(int position) {
		this.position = position;
	}
}
