/*
 * Stand-in for comScore's streaming analytics (see com.comscore.Analytics). It sends nothing; it
 * keeps the session's asset and events so that they can be read back.
 */
package com.comscore.streaming;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One player's streaming measurement: a playback session with the current asset, and the
 * play/pause/end notifications.
 */
public class StreamingAnalytics {

    private static final List<StreamingAnalytics> instances = Collections.synchronizedList(new ArrayList<StreamingAnalytics>());

    private PlaybackSession playbackSession;
    private final List<String> events = new ArrayList<String>();

    public StreamingAnalytics() {
        instances.add(this);
    }

    /**
     * Every instance created so far, oldest first.
     */
    public static List<StreamingAnalytics> getInstances() {
        return new ArrayList<StreamingAnalytics>(instances);
    }

    public void createPlaybackSession() {
        playbackSession = new PlaybackSession();
    }

    public PlaybackSession getPlaybackSession() {
        return playbackSession;
    }

    public void notifyPlay(int position) {
        events.add("play@" + position);
    }

    public void notifyPause() {
        events.add("pause");
    }

    public void notifyEnd() {
        events.add("end");
    }

    public List<String> getEvents() {
        return new ArrayList<String>(events);
    }

    public static class PlaybackSession {
        private Map<String, String> asset;

        public void setAsset(Map<String, String> asset) {
            this.asset = new HashMap<String, String>(asset);
        }

        public Map<String, String> getAsset() {
            return asset;
        }
    }
}
