/*
 * A background bubble that moves a random way left or right each frame, is pushed back from the
 * 480-wide edges, and drifts 15 units per second, wrapping to the far edge with a new random X
 * when it leaves the 800-high screen.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class FloatingBubble extends Image {
	final FloatingBubbles field;
	final boolean rising;

	FloatingBubble (FloatingBubbles field, TextureRegion bubbleRegion, boolean rising) {
		super(bubbleRegion);
		this.field = field;
		this.rising = rising;
	}

	@Override
	public void act (float delta) {
		super.act(delta);

		final float velocity = 15f * delta;
		float newX = getX();
		newX += MathUtils.randomSign() * velocity;
		if (newX < 0)
			newX += velocity*2;
		else if (newX > 480 - getWidth())
			newX -= velocity*2;

		float newY = getY();
		newY -= velocity;
		if (newY < 0 - getHeight()) {
			newY = 800 + getHeight() + newY;
			newX = MathUtils.random(480 - getWidth());
		}

		// The rising branch recomputes Y from the current position and discards the falling
		// result. Example: with height 35, a Y of 801 wraps to 801 - 835 = -34.
		if (rising) {
			newY = getY() + velocity;
			if (newY > 800) {
				newY = newY - (800 + getHeight());
				newX = MathUtils.random(480 - getWidth());
			}
		}

		setPosition(newX, newY);
	}
}
