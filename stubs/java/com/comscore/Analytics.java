/*
 * Stand-in for comScore's analytics SDK: no served version has the members the app calls
 * (see README). It sends nothing; it keeps what the app reports so that it can be read back.
 */
package com.comscore;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * App analytics: the publisher configuration, the start and the foreground/UX notifications.
 */
public class Analytics {

    private static final Configuration configuration = new Configuration();
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
        events.add("start");
    }

    public static void notifyUxActive() {
        events.add("uxActive");
    }

    public static void notifyUxInactive() {
        events.add("uxInactive");
    }

    public static void notifyEnterForeground() {
        events.add("enterForeground");
    }

    public static void notifyExitForeground() {
        events.add("exitForeground");
    }

    /**
     * What the app reported, oldest first.
     */
    public static List<String> getEvents() {
        return new ArrayList<String>(events);
    }
}
