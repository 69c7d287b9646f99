/*
 * Builds a backdrop of 60 drifting bubbles that share one region chosen by the classic flag; each
 * bubble moves itself in its own act, so this group only forwards act and draw to them.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class FloatingBubbles extends Group {
    public FloatingBubbles(BubblesGame game) {
        this.game = game;

		final boolean classic = game.analytics.isClassic();
		final String ext = classic ? "" : "_c";
        bubbleRegion = Assets.iconAtlas.findRegion("bubble"+ext);

		for (int t=0; t<60; t++) {
			// The classic flag doubles as the rising direction, so classic bubbles float up and
			// xmas ones fall.
			final FloatingBubble bubble = new FloatingBubble(this, bubbleRegion, classic);
			// random(445f) keeps a 35-wide bubble inside the 480-wide screen, since 445 + 35 =
			// 480; Y starts anywhere up to 800.
			bubble.setBounds(MathUtils.random(445f), MathUtils.random(800), 35, 35);
			addActor(bubble);
		}
    }

    public void act (float delta) {
        super.act(delta);
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    private BubblesGame game;
    private TextureRegion bubbleRegion;
}
