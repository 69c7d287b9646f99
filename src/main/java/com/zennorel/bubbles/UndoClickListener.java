/*
 * Undo button: unless the game is over, it restores the board's columns from the backup, plays a
 * scale-and-spin on the bubbles in removedBubbles, and resets score to previousScore.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

final class UndoClickListener extends ClickListener {
	final GameScreen screen;

	UndoClickListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		BubbleBoard board = screen.board;

		if (!board.gameOver) {
			if (board.columnsBackup.size > 0) {
				board.clear();
				board.columns.clear();

				for (Array<Bubble> backupColumn : board.columnsBackup) {
					board.columns.add(new Array<Bubble>(backupColumn));

					for (Bubble bubble : backupColumn)
						board.addActor(bubble);
				}

				for (Bubble removedBubble : board.removedBubbles) {
					removedBubble.clearActions();
					removedBubble.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f), Actions.rotateBy(-360, 0.4f)));
				}
			}

			// Clearing the backup allows only one undo step; a second press restores no columns
			// but still resets the score.
			board.columnsBackup.clear();
			board.compactBoard();

			// The best score rolls back only if it rose during this game: with a best of 100 at
			// start, previousScore 120 and best 150, the best becomes 120.
			if (board.highScore > board.highScoreAtStart)
				board.highScore = board.previousScore;

			board.score = board.previousScore;
		}
	}
}
