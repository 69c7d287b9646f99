/*
 * On the help screen, Escape or Android Back returns to the shared game screen; for any other key
 * it returns false, leaving the key unhandled.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class HelpBackKeyListener extends InputListener {
	final BubblesGame game;
	final HelpScreen screen;

	HelpBackKeyListener(HelpScreen screen, BubblesGame game) {
		this.screen = screen;
		this.game = game;
	}

	@Override
	public boolean keyDown(InputEvent event, int keycode) {
		boolean handled = false;

		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			game.setScreen(game.gameScreen);

			handled = true;
		}

		return handled;
	}
}
