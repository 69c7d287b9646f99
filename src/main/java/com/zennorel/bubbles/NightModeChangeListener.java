/*
 * Night toggle: checking it turns night mode on and removes the white background; unchecking it
 * puts the background back at root index 0, so it draws behind every other actor.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class NightModeChangeListener extends ChangeListener {
	final ImageButton button;
	final GameScreen screen;
	final Image image;

	NightModeChangeListener(GameScreen screen, ImageButton button, Image image) {
		this.screen = screen;
		this.button = button;
		this.image = image;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		screen.nightMode = button.isChecked();

		if (screen.nightMode)
			image.remove();
		else
			screen.stage.getRoot().addActorAt(0, image);
	}
}
