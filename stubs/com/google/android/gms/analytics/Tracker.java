// Stand-in for Google Analytics' Tracker: keeps the screen name and records every hit sent; sends nowhere.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sets "&cd", added to every later hit. */
    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Records a copy of the hit with "&tid" (tracking id) and "&cd" (current screen name) added if unset. */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>();
        if (trackingId != null) hit.put("&tid", trackingId);
        if (screenName != null) hit.put("&cd", screenName);
        if (params != null) hit.putAll(params);
        sentHits.add(Collections.unmodifiableMap(hit));
    }

    /** Every hit sent so far, oldest first (a snapshot copy). */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
