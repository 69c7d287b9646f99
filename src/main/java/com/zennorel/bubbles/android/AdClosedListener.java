/*
 * Requests a fresh interstitial through its manager each time one is closed, so the next display
 * has an ad loading.
 */
package com.zennorel.bubbles.android;

import com.google.android.gms.ads.AdListener;

final class AdClosedListener extends AdListener {


    final InterstitialAdManager interstitialManager;

    AdClosedListener(InterstitialAdManager interstitialManager) {
        super();
        this.interstitialManager = interstitialManager;
    }


    @Override
    public void onAdClosed() {
        interstitialManager.loadInterstitial();
    }

}
