/*
 * Application object that lazily builds one analytics tracker, choosing it by flavor, and works
 * out that flavor from the installed package name. getAppTracker caches the tracker in a map. On
 * first creation it also installs an exception reporter as the process-wide uncaught exception
 * handler. InterstitialAdManager and the cookie dialog both get the tracker through it.
 */
package com.zennorel.bubbles.android;

import android.app.Application;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AndroidApp extends Application {
    private HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

    /**
     * Synchronized so that concurrent first calls cannot create two trackers or install the
     * reporter twice.
     */
    public final synchronized Tracker getAppTracker() {


        if (!trackers.containsKey(TrackerType.APP_TRACKER)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.a(false);

            Tracker t;
            if(isClassic())
            {
                t = analytics.newTracker("YOUR_CLASSIC_TRACKING_ID");
            }
            else
            {
                t = analytics.newTracker("YOUR_TRACKING_ID");
            }
            t.d();
            t.a();
            t.c();
            t.b();

            // Wraps whatever default handler was installed before; ExceptionInfoFormatter supplies
            // the report text.
            ExceptionReporter handler =
                    new ExceptionReporter(t,
                            Thread.getDefaultUncaughtExceptionHandler(), this);


            handler.setExceptionParser( new ExceptionInfoFormatter(this));
            Thread.setDefaultUncaughtExceptionHandler(handler);

            trackers.put(TrackerType.APP_TRACKER, t);

        }
        return trackers.get(TrackerType.APP_TRACKER);
    }

    /**
     * Matches the exact package name; any other package falls back to STANDARD.
     */
    public final int getFlavor()
    {
        String packageName = getPackageName();
        int flavor = Flavor.STANDARD;
        if(packageName.equals("com.zennorel.bubbles.android.classic"))
        {
            flavor = Flavor.CLASSIC;
        }
        else if(packageName.equals("com.zennorel.bubbles.android.amazon"))
        {
            flavor = Flavor.AMAZON;
        }
        else if(packageName.equals("com.zennorel.bubbles.android.classic.amazon"))
        {
            flavor = Flavor.CLASSIC_AMAZON;
        }
        return flavor;
    }
    public final boolean isClassic()
    {
        return getFlavor() == Flavor.CLASSIC_AMAZON || getFlavor() == Flavor.CLASSIC;
    }
}
