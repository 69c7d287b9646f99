/*
 * Formats uncaught-exception reports for the analytics reporter as the thread name plus the full
 * stack trace from Log.getStackTraceString.
 */
package com.zennorel.bubbles.android;

import android.util.Log;

import com.google.android.gms.analytics.ExceptionParser;

final class ExceptionInfoFormatter implements ExceptionParser {

    final AndroidApp app;

    ExceptionInfoFormatter(AndroidApp app)
    {
        this.app=app;
    }
    @Override
    public String getDescription(String threadName, Throwable throwable) {
        return String.format("Thread: %s, Exception: %s", threadName, Log.getStackTraceString(throwable));
    }
}
