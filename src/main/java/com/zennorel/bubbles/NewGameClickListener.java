/*
 * New Game button: it restarts the board and clears gameOverShown, so the next game over is
 * handled again and any pending interstitial is skipped.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class NewGameClickListener extends ClickListener {
	final GameScreen screen;

	NewGameClickListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.board.newGame();
		screen.gameOverShown = false;
	}
}
