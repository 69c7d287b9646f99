/*
 * Mute toggle: the checked state becomes screen.muteSound, which pause saves, and is copied to the
 * board.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class MuteSoundChangeListener extends ChangeListener {
	final ImageButton button;
	final GameScreen screen;

	MuteSoundChangeListener(GameScreen screen, ImageButton button) {
		this.screen = screen;
		this.button = button;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		screen.muteSound = button.isChecked();
		screen.board.muteSound = screen.muteSound;
	}
}
