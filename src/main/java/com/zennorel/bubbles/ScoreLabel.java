/*
 * Score label that rewrites its text from board.score on every act; the initial "0" is replaced on
 * the first act.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

final class ScoreLabel extends Label {
	final GameScreen screen;

	ScoreLabel(GameScreen screen, CharSequence text, Skin skin, String labelStyleName) {
		super(text, skin, labelStyleName);
		this.screen = screen;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		setText(String.valueOf(screen.board.score));
	}
}
