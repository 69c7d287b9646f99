/*
 * One 48x48 grid cell image; BubbleBoard slides it from its current to its target position, and
 * findConnected reads row, column, colorIndex and visited.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class Bubble extends Image
{
    public float targetY, targetX;
    public float currentY, currentX;
    public int column;
    public int row;
    public boolean visited;
    public int colorIndex;

    public Bubble (float x, float y) {
        setBounds(x, y, BubbleBoard.COLUMN_WIDTH, BubbleBoard.ROW_HEIGHT);
    }
}
