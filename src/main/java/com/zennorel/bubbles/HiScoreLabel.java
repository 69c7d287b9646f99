/*
 * Best-score label that rewrites its text from board.highScore on every act, so it follows new
 * highs and undo without explicit updates.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

final class HiScoreLabel extends Label {
	final GameScreen screen;

	HiScoreLabel(GameScreen screen, CharSequence text, Skin skin, String labelStyleName) {
		super(text, skin, labelStyleName);
		this.screen = screen;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		setText("Best: " + screen.board.highScore);
	}
}
