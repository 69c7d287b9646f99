package com.zennorel.bubbles.android;

final class ShowInterstitialTask implements Runnable {
    final InterstitialAdManager manager;

    ShowInterstitialTask(InterstitialAdManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Logs a request every run, so requested always equals shown plus notShown.
        manager.trackEvent("app", "interstitial", "requested", 1L);
        if (manager.interstitialAd.isLoaded()) {

            manager.interstitialAd.show();
            manager.trackEvent("app", "interstitial", "shown", 1L);


        }
        else
        {
            // If we didn't get a chance to show the interstitial, make sure we load a new one
            // so it is ready next time we need one
            manager.loadInterstitial();
            manager.trackEvent("app", "interstitial", "notShown", 1L);

        }
    }
}
