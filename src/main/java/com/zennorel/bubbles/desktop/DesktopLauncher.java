/*
 * Desktop entry point that opens an LWJGL3 window and runs BubblesGame, reporting to a
 * DesktopAnalytics instance.
 */
package com.zennorel.bubbles.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zennorel.bubbles.BubblesGame;

/**
 * Starts the game in a 480x800 desktop window.
 */
public final class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(480, 800);
        new Lwjgl3Application(new BubblesGame(new DesktopAnalytics()), config);
    }
}
