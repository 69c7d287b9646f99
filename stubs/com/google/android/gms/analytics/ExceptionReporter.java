package com.google.android.gms.analytics;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' crash reporter, which no registry here serves: it sends an
 * exception hit with its parser's description, then hands on to the handler that it wraps.
 */
public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler next;
    private ExceptionParser parser;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler next, Context context) {
        this.tracker = tracker;
        this.next = next;
    }

    public void setExceptionParser(ExceptionParser parser) {
        this.parser = parser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Map<String, String> hit = new LinkedHashMap<String, String>();
        hit.put("type", "exception");
        // Needs a parser set first; the library has a default one.
        hit.put("description", parser.getDescription(thread.getName(), throwable));
        tracker.send(hit);
        if (next != null)
            next.uncaughtException(thread, throwable);
    }
}
