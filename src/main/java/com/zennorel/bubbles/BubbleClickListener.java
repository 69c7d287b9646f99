/*
 * Handles a tap on one bubble: it flood-fills that bubble's same-coloured group, ignores lone
 * bubbles, and for a group of two or more plays a sound, scores it, snapshots the columns, removes
 * the group, shows the score popup and compacts the board. All state it changes lives on the
 * shared BubbleBoard.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import java.util.Collections;
import java.util.Set;

final class BubbleClickListener extends ClickListener {
	final BubbleBoard board;
	final Bubble bubble;

	BubbleClickListener (BubbleBoard board, Bubble bubble) {
		this.board = board;
		this.bubble = bubble;
	}

	@Override
	public void clicked (InputEvent event, float x, float y) {
		// Scan for bubbles with matching colors
		Set<Bubble> found = board.findConnected(bubble);
		for (Bubble connected : found) connected.visited = false; // Clear the visited flag after the search in findConnected is complete

		// Prevent removal of any single bubbles
		if (found.size() == 1)
			found = Collections.emptySet();

		if (!found.isEmpty()) {
			if (!board.muteSound) {
				if (found.size() >= 5)
					board.comboSound.play();
				else
					board.popSound.play();
			}

			board.previousScore = board.score;
			// Points grow quadratically with group size: 2 bubbles give 2, 5 give 20, 10 give 90.
			board.lastPoints = found.size() * (found.size()-1);
			board.score += board.lastPoints;
			if (board.score > board.highScore)
				board.highScore = board.score;

			// Backup the columns before we remove anything
			board.columnsBackup.clear();
			for (Array<Bubble> bubbles : board.columns) {
				board.columnsBackup.add(new Array<Bubble>(bubbles));
			}

			board.removedBubbles.clear();
			for (Bubble removed : found) {
				// removed.column is still the column from before compaction, which is why
				// compactBoard runs only after every removal; the actor stays on stage until its
				// 0.5 s shrink-and-spin ends.
				board.columns.get(removed.column).removeValue(removed, true);
				removed.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0, 0, 0.5f), Actions.rotateBy(360, 0.5f)), Actions.removeActor()));
				board.removedBubbles.add(removed);
			}

			// Show score popup
			board.popup.clearActions();
			board.getStage().addActor(board.popup);
			board.popup.setPosition(bubble.getX(), bubble.getY() + 54);
			// alpha(1) restores the opacity left by an earlier popup fade, whose actions were just
			// cleared.
			board.popup.addAction(Actions.sequence(Actions.alpha(1), Actions.delay(0.3f),
					Actions.parallel(
							Actions.moveTo(bubble.getX(), board.getStage().getHeight(), 1),
							Actions.alpha(0, 1)),
					Actions.removeActor()));

			board.compactBoard();
		}
	}
}
