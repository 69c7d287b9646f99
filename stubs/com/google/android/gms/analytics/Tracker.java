package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Google Play services' tracker, which no registry here serves: each hit goes to the
 * log with the tracking id and the screen name that setScreenName set.
 */
public class Tracker {
    private static final String TAG = "Tracker";

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sets the screen name that later hits carry. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    // Option switches of the real tracker; this stand-in has no options to switch.
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    /**
     * Only logs; the library queues the hit for sending.
     */
    public void send(Map<String, String> hit) {
        Log.i(TAG, trackingId + " screen=" + screenName + " " + hit);
    }
}
