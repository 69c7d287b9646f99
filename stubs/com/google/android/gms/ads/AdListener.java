package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' ad listener, which no registry here serves: the ad stand-ins
 * call it when an ad closes.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
