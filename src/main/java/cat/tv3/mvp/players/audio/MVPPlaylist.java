package cat.tv3.mvp.players.audio;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An audio playlist read from JSON:
 * {@code {"informacio": {"promo": "...", "emissora": "..."}, "items": [{"url": "..."}]}}.
 * Items play in the given order; before the first loadNextElement there is no actual item.
 */
public class MVPPlaylist {

	public static class Info {
		public final String promo;
		public final String emissora;

		Info(String promo, String emissora) {
			this.promo = promo;
			this.emissora = emissora;
		}
	}

	private final Info info;
	private final List<MVPPlaylistElement> items = new ArrayList<MVPPlaylistElement>();
	private int index = -1;

	public MVPPlaylist(JSONObject json) {
		JSONObject informacio = json.optJSONObject("informacio");
		info = new Info(informacio == null ? "" : informacio.optString("promo"),
				informacio == null ? "" : informacio.optString("emissora"));
		JSONArray list = json.optJSONArray("items");
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.optJSONObject(i);
				if (item != null && item.optString("url").length() > 0) {
					items.add(new MVPPlaylistElement(item.optString("url")));
				}
			}
		}
	}

	public Info getInfo() {
		return info;
	}

	public MVPPlaylistElement getActualItem() {
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	public boolean hasMoreItems() {
		return index < items.size() - 1;
	}

	/**
	 * Moves to the next item, when there is one, and runs onLoaded.
	 */
	public void loadNextElement(Runnable onLoaded) {
		if (hasMoreItems()) {
			index++;
			onLoaded.run();
		}
	}

	/**
	 * Back to before the first item, every item waiting again.
	 */
	public void reset() {
		index = -1;
		for (MVPPlaylistElement item : items) {
			item.setState(MVPPlaylistElement.State.WAITING);
			item.setPosition(0);
		}
	}

	public void setStartState() {
		setState(MVPPlaylistElement.State.STARTED);
	}

	public void setPlayingState(boolean playing) {
		setState(playing ? MVPPlaylistElement.State.PLAYING : MVPPlaylistElement.State.PAUSED);
	}

	public void setCompletionState() {
		setState(MVPPlaylistElement.State.COMPLETED);
	}

	public void setCurrentItemDuration(int duration) {
		MVPPlaylistElement item = getActualItem();
		if (item != null) item.setDuration(duration);
	}

	public void setCurrentItemPosition(int position) {
		MVPPlaylistElement item = getActualItem();
		if (item != null) item.setPosition(position);
	}

	private void setState(MVPPlaylistElement.State state) {
		MVPPlaylistElement item = getActualItem();
		if (item != null) item.setState(state);
	}
}
