/*
 * Quit dialog table that draws the shade region at the origin after its own drawing and then its
 * children, so the Quit and Cancel buttons appear above the shade.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

final class QuitDialogTable extends Table {
	final GameScreen screen;

	QuitDialogTable(GameScreen screen, Skin skin) {
		super(skin);
		this.screen = screen;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(Assets.shadeRegion, 0, 0);
		drawChildren(batch, parentAlpha);
	}
}
