/*
 * Cancel button of the quit dialog: it takes the dialog off the stage and makes the main table
 * visible again.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CancelQuitClickListener extends ClickListener {
	final Table dialog;
	final Table mainTable;
	final GameScreen screen;

	CancelQuitClickListener(GameScreen screen, Table dialog, Table mainTable) {
		this.screen = screen;
		this.dialog = dialog;
		this.mainTable = mainTable;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Once removed, the dialog has no parent, so the next Back press opens it again instead of
		// exiting.
		dialog.remove();
		mainTable.setVisible(true);
	}
}
