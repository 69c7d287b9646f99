/*
 * Holds a 10x10 grid of coloured bubbles as a list of columns, each stored bottom to top, and runs
 * the same-colour group game on it. newGame fills every column with random colours, then
 * compactBoard pushes empty columns to the left, drops bubbles down, refills empty columns and
 * decides whether any group of two or more remains. findConnected flood-fills through
 * same-coloured neighbours and leaves resetting its visited flags to the caller. The score, backup
 * and popup fields are shared with BubbleClickListener, which removes groups and scores them.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.HashSet;
import java.util.Set;

public final class BubbleBoard extends Group
{
	public BubbleBoard (BubblesGame game) {
		this.game = game;
		highScore = game.preferences.getInteger("hiScore", 0);

		final boolean classic = game.analytics.isClassic();
		final String ext = classic ? "" : "_c";
		redRegion = Assets.ballAtlas.findRegion("red_ball"+ext);
		// The filter is set on the atlas page texture behind the red region, not on the region
		// itself.
		redRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		greenRegion = Assets.ballAtlas.findRegion("green_ball"+ext);
		blueRegion = Assets.ballAtlas.findRegion("blue_ball"+ext);
		yellowRegion = Assets.ballAtlas.findRegion("yellow_ball" + ext);
		aquaRegion = Assets.ballAtlas.findRegion("aqua_ball" + ext);

		bubbleRegion = Assets.iconAtlas.findRegion("bubble_white");

		if (classic) {
			popSound = Gdx.audio.newSound(Gdx.files.internal("sounds/5pop.wav"));
			comboSound = Gdx.audio.newSound(Gdx.files.internal("sounds/bubbleup.mp3"));
		}
		else {
			popSound = Gdx.audio.newSound(Gdx.files.internal("sounds/bell.mp3"));
			comboSound = Gdx.audio.newSound(Gdx.files.internal("sounds/hohoho.mp3"));
		}

		columns = new Array<Array<Bubble>>(COLUMNS);
		columnsBackup = new Array<Array<Bubble>>(COLUMNS);
		removedBubbles = new Array<Bubble>(COLUMNS);
		for (int t=0; t<COLUMNS; t++) {
			final Array<Bubble> column = new Array<>(ROWS);
			columns.add(column);
		}

		muteSound = game.preferences.getBoolean("muteSound", false);
	}

	public void act (float delta) {
		super.act(delta);

		for (Array<Bubble> column : columns) {
			for (Bubble bubble : column) {
				// The step is 70 * 4 * delta for both axes, so 280 units per second, about 4.7
				// units per frame at 60 fps.
				final float velocity = 70f * (MOVE_SPEED * delta);
				float newX = bubble.currentX;
				// Compaction only moves bubbles right and down, so X only grows and Y only
				// shrinks; once a step reaches or passes the target, the next frame draws the
				// bubble exactly at its target.
				if (newX < bubble.targetX) {
					newX += velocity;
					bubble.currentX = newX;
				}
				else {
					newX = bubble.targetX;
				}

				float newY = bubble.currentY;
				if (newY > bubble.targetY) {
					newY -= velocity;
					bubble.currentY = newY;
				}
				else {
					newY = bubble.targetY;
				}

				bubble.setPosition(newX, newY);
			}
		}
	}

    @Override
    public void draw (Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

	/**
	 * Remembers the high score at the start of the round, resets both scores and removes every
	 * child actor before each column is rebuilt.
	 */
	public void newGame() {
		++round;
		highScoreAtStart = highScore;
		score = previousScore = 0;

		clear();

		for (int c=0; c<columns.size; c++) {
			final Array<Bubble> columnArray = columns.get(c);
			columnArray.clear();
			fillColumn(columnArray, c);
		}

		compactBoard();
		columnsBackup.clear();
	}

	/**
	 * Adds ROWS bubbles to column c, each placed at its final spot with current equal to target so
	 * it does not slide in, given a random colour from 1 to 5 with the matching region, a click
	 * listener, and added as a child actor.
	 */
	private void fillColumn (Array<Bubble> bubbles, int c) {
		for (int r=0; r<ROWS; r++) {
			final Bubble bubble = new Bubble(c * COLUMN_WIDTH + 1, 130 + r * ROW_HEIGHT);
			bubble.currentX = bubble.getX();
			bubble.currentY = bubble.getY();
			bubble.targetX = bubble.getX();
			bubble.targetY = bubble.getY();
			bubble.setOrigin(bubble.getWidth()/2, bubble.getHeight()/2);
			bubbles.add(bubble);
			bubble.column = c;
			bubble.row = r;

			final int ballType = MathUtils.random(1, 5);
			switch (ballType) {
				case 1:
					bubble.setDrawable(new TextureRegionDrawable(redRegion));
					bubble.colorIndex = 1;
					break;
				case 2:
					bubble.setDrawable(new TextureRegionDrawable(greenRegion));
					bubble.colorIndex = 2;
					break;
				case 3:
					bubble.setDrawable(new TextureRegionDrawable(blueRegion));
					bubble.colorIndex = 3;
					break;
				case 4:
					bubble.setDrawable(new TextureRegionDrawable(yellowRegion));
					bubble.colorIndex = 4;
					break;
				case 5:
					bubble.setDrawable(new TextureRegionDrawable(aquaRegion));
					bubble.colorIndex = 5;
					break;
			}

			bubble.addListener(new BubbleClickListener(this, bubble));
			addActor(bubble);
		}
	}

	public void compactBoard() {
		// Iterates a copy because moving columns reorders the live list; indexOf uses identity
		// since any two empty columns would compare equal.
		final Array<Array<Bubble>> arrays = new Array<Array<Bubble>>(columns);

		for (int i=0; i<arrays.size; i++) {
			final Array<Bubble> bubbles = arrays.get(i);
			// If this column is empty, move it to the leftmost position
			if (bubbles.size == 0) {
				int index = columns.indexOf(bubbles, true);
				// Example: with columns 3 and 7 empty, column 3 moves to index 0, then column 7
				// does, leaving both at the left and the others shifted right in their old order.
				columns.insert(0, columns.removeIndex(index));
			}
		}

		for (int i=columns.size-1; i>=0; i--) {
			final Array<Bubble> bubbles = columns.get(i);
			// If this column is empty, then any following should be empty too
			if (bubbles.size == 0)
				break;

			// Otherwise, fall any bubbles to fill the space
			for (int j=0; j<bubbles.size; j++) {
				Bubble bubble = bubbles.get(j);
				// currentY takes the drawn position before setY moves the actor, so act slides the
				// bubble down from where it was; currentX is kept, so a shifted column slides
				// right. Example: a bubble at row 3 whose two lower bubbles were removed gets
				// target y 130 + 1 * 48 = 178.
				bubble.currentY = bubble.getY();
				bubble.setY(130 + j * ROW_HEIGHT);
				bubble.setX(i * COLUMN_WIDTH);
				bubble.targetX = bubble.getX();
				bubble.targetY = bubble.getY();
				bubble.column = i;
				bubble.row = j;
			}
		}

		// Create new columns for any empties
		for (int i=0; i<columns.size; i++) {
			final Array<Bubble> bubbles = columns.get(i);
			if (bubbles.size == 0)
				fillColumn(bubbles, i);
		}

		// Determine if any bubbles still have a match
		gameOver = true;
		for (Array<Bubble> bubbles : columns) {
			for (Bubble bubble : bubbles) {
				// Visited flags must be cleared after each search, or bubbles it reached would be
				// skipped as neighbours by the next one.
				final Set<Bubble> found = findConnected(bubble);
				for (Bubble connected : found)
					connected.visited = false;

				if (found.size() > 1) {
					gameOver = false;
					break;
				}
			}

			if (!gameOver)
				break;
		}
	}

	/**
	 * Recursive depth-first flood fill over the up, down, left and right neighbours of the same
	 * colour, returning the start bubble too. A missing neighbour is detected by letting Array.get
	 * throw IndexOutOfBoundsException and catching it.
	 */
	final Set<Bubble> findConnected (Bubble bubble) {
		final Set<Bubble> found = new HashSet<Bubble>();
		found.add(bubble);
		bubble.visited = true;
		final int row = bubble.row;
		final int column = bubble.column;
		Array<Bubble> bubbles = columns.get(column);

		try {
			final Bubble neighbor = bubbles.get(row + 1);
			if (!neighbor.visited && neighbor.colorIndex == bubble.colorIndex) {
				neighbor.visited = true;
				found.add(neighbor);
				found.addAll(findConnected(neighbor));
			}
		}
		catch (IndexOutOfBoundsException e) {
		}

		try {
			final Bubble neighbor = bubbles.get(row - 1);
			if (!neighbor.visited && neighbor.colorIndex == bubble.colorIndex) {
				neighbor.visited = true;
				found.add(neighbor);
				found.addAll(findConnected(neighbor));
			}
		}
		catch (IndexOutOfBoundsException e) {
		}

		try {
			int prevIndex = column-1;
			// Side neighbours are taken at the same row index in the nearest non-empty column.
			// Example: for column 0, get(-1) throws and the left check is skipped; a shorter
			// column with no bubble at this row throws the same way.
			bubbles = columns.get(prevIndex);
			// Find the next column to the left that is populated
			while (bubbles.size == 0)
				bubbles = columns.get(--prevIndex);

			final Bubble neighbor = bubbles.get(row);
			if (!neighbor.visited && neighbor.colorIndex == bubble.colorIndex) {
				neighbor.visited = true;
				found.add(neighbor);
				found.addAll(findConnected(neighbor));
			}
		}
		catch (IndexOutOfBoundsException e) {
		}

		try {
			int nextIndex = column+1;
			bubbles = columns.get(nextIndex);
			// Find the next column to the right that is populated
			while (bubbles.size == 0)
				bubbles = columns.get(++nextIndex);

			final Bubble neighbor = bubbles.get(row);
			if (!neighbor.visited && neighbor.colorIndex == bubble.colorIndex) {
				neighbor.visited = true;
				found.add(neighbor);
				found.addAll(findConnected(neighbor));
			}
		}
		catch (IndexOutOfBoundsException e) {
		}

		return found;
	}

    int score, round, lastPoints;
	int highScore, previousScore, highScoreAtStart;
	boolean gameOver;
	Array<Array<Bubble>> columns; // Bubbles of each column, bottom to top
	Array<Array<Bubble>> columnsBackup; // Columns before the last removal
	Array<Bubble> removedBubbles;
	/**
	 * Created during field initialisation, before the constructor body assigns bubbleRegion, and
	 * it reads Assets.skin, so Assets.load must have run first.
	 */
	Table popup = new ScorePopup(this, Assets.skin);
	Sound popSound, comboSound;
	TextureRegion bubbleRegion;
	boolean muteSound;

    private BubblesGame game;
    private TextureRegion redRegion, greenRegion, blueRegion, yellowRegion, aquaRegion;

	static final int COLUMN_WIDTH = 48; // The advancement in the x-axis per column
	static final int ROW_HEIGHT = 48; // The advancement in the y-axis per row
	static final int ROWS = 10;
	static final int COLUMNS = 10;
	static final float MOVE_SPEED = 4f; // The speed of the move animation
}
