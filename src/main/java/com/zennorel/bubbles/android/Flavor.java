package com.zennorel.bubbles.android;

/**
 * Build flavors that AndroidApp.getFlavor tells apart by package name.
 */
final class Flavor {
    /**
     * The classic flavors take the odd values, which the launcher test relies on as i % 2 == 1.
     */
    static final int STANDARD = 0;
    static final int CLASSIC = 1;
    static final int AMAZON = 2;
    static final int CLASSIC_AMAZON = 3;
}
