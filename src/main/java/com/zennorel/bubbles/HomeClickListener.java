/*
 * Help button on the game screen: setScreen hides the game screen, which clears its input
 * processor, and shows the shared help screen.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class HomeClickListener extends ClickListener {
	final BubblesGame game;
	final GameScreen screen;

	HomeClickListener(GameScreen screen, BubblesGame game) {
		this.screen = screen;
		this.game = game;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		game.setScreen(game.helpScreen);
	}
}
