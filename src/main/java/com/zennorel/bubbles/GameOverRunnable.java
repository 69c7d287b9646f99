/*
 * Delayed game-over action that shows an interstitial only if gameOverShown is still set, and
 * starting a new game clears that flag.
 */
package com.zennorel.bubbles;

final class GameOverRunnable implements Runnable {
	final GameScreen screen;

	GameOverRunnable(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		if (screen.gameOverShown) {
			screen.game.analytics.displayInterstitial();
		}
	}
}
