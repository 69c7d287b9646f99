package com.zennorel.bubbles;

/**
 * Platform hooks the game core calls; isClassic also picks between classic and xmas ("_c")
 * variants of textures and sounds.
 */
public interface Analytics {
    void trackScreen (String screenName);
    void trackEvent(String category, String action, String label, Long value);
    boolean isClassic();
    boolean isTablet();
    boolean isPremium();
    void displayInterstitial();
}
