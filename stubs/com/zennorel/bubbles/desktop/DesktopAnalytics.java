package com.zennorel.bubbles.desktop;

import com.badlogic.gdx.Gdx;
import com.zennorel.bubbles.Analytics;

/**
 * Stand-in for the ad and tracking services on the desktop, where there are none: it logs what it
 * is asked. This is the classic build, as the manifest's package says, so isClassic is true.
 */
public final class DesktopAnalytics implements Analytics {
    private static final String TAG = "Analytics";

    @Override
    public void trackScreen(String screenName) {
        Gdx.app.log(TAG, "trackScreen " + screenName);
    }

    @Override
    public void trackEvent(String category, String action, String label, Long value) {
        Gdx.app.log(TAG, "trackEvent " + category + " " + action + " " + label + " " + value);
    }

    @Override
    public boolean isClassic() {
        return true;
    }

    @Override
    public boolean isTablet() {
        return false;
    }

    @Override
    public boolean isPremium() {
        return false;
    }

    @Override
    public void displayInterstitial() {
        Gdx.app.log(TAG, "displayInterstitial");
    }
}
