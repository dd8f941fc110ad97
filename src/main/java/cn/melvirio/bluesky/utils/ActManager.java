/*
 * Keeps a static registry of activities by key so that one can be finished from anywhere. setAct
 * replaces any activity already under that key. finish closes the activity but leaves its entry,
 * so it stays in the map until remove is called. finishAll finishes every entry and empties the
 * map.
 */
package cn.melvirio.bluesky.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Live activities by key.
 */
public class ActManager {

    /**
     * LinkedHashMap keeps insertion order, so finishAll finishes activities in the order they were
     * first put.
     */
    private static final Map<String, Activity> acts = new LinkedHashMap<>();

    public static void setAct(String key, Activity activity) {
        acts.put(key, activity);
    }

    public static void finish(String key) {
        Activity activity = acts.get(key);
        // A missing key does nothing.
        if (activity != null) {
            activity.finish();
        }
    }

    public static void remove(String key) {
        acts.remove(key);
    }

    public static void finishAll() {
        // Loops over a copy of the values, so a call to remove during the loop can't throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(acts.values())) {
            activity.finish();
        }
        acts.clear();
    }
}
