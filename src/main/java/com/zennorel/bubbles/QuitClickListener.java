/*
 * Quit button of the quit dialog: it ends the application through Gdx.app.exit.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class QuitClickListener extends ClickListener {
	final GameScreen screen;

	QuitClickListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Gdx.app.exit();
	}
}
