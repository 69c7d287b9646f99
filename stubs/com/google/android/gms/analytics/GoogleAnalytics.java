package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Google Play services' analytics entry point, which no registry here serves: one
 * instance per application, handing out trackers that write their hits to the log.
 */
public final class GoogleAnalytics {
    private static final String TAG = "GoogleAnalytics";
    private static final Map<Context, GoogleAnalytics> instances = new WeakHashMap<Context, GoogleAnalytics>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        GoogleAnalytics analytics = instances.get(application);
        if (analytics == null) {
            analytics = new GoogleAnalytics();
            instances.put(application, analytics);
        }
        return analytics;
    }

    /** An option switch of the real service; logged only. */
    public void a(boolean enabled) {
        Log.i(TAG, "a(" + enabled + ")");
    }

    public Tracker newTracker(String trackingId) {
        Log.i(TAG, "newTracker " + trackingId);
        return new Tracker(trackingId);
    }
}
