/*
 * Round bubble badge that shows the board's latest points, refreshed every frame and held back
 * from crossing the right screen edge at 480.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

final class ScorePopup extends Table {
	final BubbleBoard board;
	Label scoreLabel = new Label( "", Assets.skin, "bubble-big" );
	boolean initialized;

	ScorePopup (BubbleBoard board, Skin skin) {
		super(skin);
		this.board = board;
	}

	@Override
	public void act (float delta) {
		super.act(delta);

		// Setup waits for the first act because the popup is built while BubbleBoard's fields
		// initialise, before bubbleRegion is assigned.
		if (!initialized) {
			initialized = true;
			setBackground(new TextureRegionDrawable(board.bubbleRegion));
			setSize(90, 90);
			align(Align.center);

			add(scoreLabel);

		}

		if (getX() + getWidth() > 480)
			setX(480 - getWidth());

		scoreLabel.setText(String.valueOf(board.lastPoints));
	}
}
