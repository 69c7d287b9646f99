package com.zennorel.bubbles;

/**
 * Platform hooks the game core calls; isHighRes also picks between full and "_c" variants of
 * textures and sounds.
 */
public interface Analytics {
    void trackScreen (String screenName);
    void trackEvent(String category, String action, String label, Long value);
    boolean isHighRes();
    boolean isTablet();
    boolean isPremium();
    void displayInterstitial();
}
