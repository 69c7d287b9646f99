package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' banner sizes, which no registry here serves.
 */
public enum AdSize {
    SMART_BANNER
}
