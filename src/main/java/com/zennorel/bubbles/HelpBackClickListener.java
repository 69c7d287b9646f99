/*
 * Back to Game button on the help screen: it switches to the shared game screen, whose show method
 * gives input back to its stage.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class HelpBackClickListener extends ClickListener {
	final BubblesGame game;
	final HelpScreen screen;

	HelpBackClickListener(HelpScreen screen, BubblesGame game) {
		this.screen = screen;
		this.game = game;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		game.setScreen(game.gameScreen);
	}
}
