package com.google.android.gms.analytics;

/**
 * Stand-in for Google Play services' crash description hook, which no registry here serves.
 */
public interface ExceptionParser {
    String getDescription(String threadName, Throwable throwable);
}
