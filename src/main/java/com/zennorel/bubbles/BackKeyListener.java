/*
 * Handles Escape and Android Back on the game screen's main table as a two-step quit: the first
 * press hides the table and shows the quit dialog, and a second press while the dialog is shown
 * exits the app.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

final class BackKeyListener extends InputListener {
	final Table dialog;
	final Table mainTable;
	final GameScreen screen;

	BackKeyListener(GameScreen screen, Table dialog, Table mainTable) {
		this.screen = screen;
		this.dialog = dialog;
		this.mainTable = mainTable;
	}

	@Override
	public boolean keyDown(InputEvent event, int keycode) {
		boolean handled = false;

		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			// A null parent means the dialog is not on the stage, either because it was never
			// shown or because Cancel removed it.
			if (dialog.getParent() == null) {
				mainTable.setVisible(false);
				screen.stage.addActor(dialog);
			} else {
				Gdx.app.exit();
			}

			handled = true;
		}

		return handled;
	}
}
