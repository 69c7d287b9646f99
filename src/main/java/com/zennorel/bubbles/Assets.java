/*
 * Loads the shared fonts, UI skin, ball and icon atlases, and two full-screen solid-colour regions
 * into static fields. The fields stay null until load() runs, so it has to be called before any
 * actor or screen that reads them is built. Every font gets linear filtering on its page texture
 * so its scaled glyphs stay smooth, and each skin font is looked up by name and rescaled. One
 * Pixmap is filled twice and uploaded as two textures before it is disposed.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public final class Assets {
    public static void load() {
        font = new BitmapFont(Gdx.files.internal("skins/bubblegum88.fnt"), false);
        font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        font.getData().setScale(0.76f);
        font.setColor(new Color(0.73333335f, 0, 0, 1));

        skin = new Skin(Gdx.files.internal("skins/maze-skin.json"));
        skin.getFont("big-font").getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        skin.getFont("big-font").getData().setScale(0.4f);
        skin.getFont("small-font").getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        skin.getFont("small-font").getData().setScale(0.51f);
        skin.getFont("bubble-small-font").getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        skin.getFont("bubble-small-font").getData().setScale(0.3f);
        skin.getFont("bubble-big-font").getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        skin.getFont("bubble-big-font").getData().setScale(0.6f);

        // Sized to the 480x800 virtual screen; filled with black at half alpha, it becomes the
        // dimming shade region.
        Pixmap pixmap = new Pixmap(480, 800, Pixmap.Format.RGBA8888 );
        pixmap.setColor( 0, 0, 0, 0.5f );
        pixmap.fill();
        shadeRegion = new TextureRegion( new Texture(pixmap) );

        // Refilling is fine because the shade texture was already created from the earlier fill;
        // this opaque white fill becomes the second texture.
        pixmap.setColor( 1, 1, 1, 1f );
        pixmap.fill();
        whiteRegion = new TextureRegion( new Texture(pixmap) );

        pixmap.dispose();

        iconAtlas = new TextureAtlas(Gdx.files.internal("icons.pack"));
        ballAtlas = new TextureAtlas(Gdx.files.internal("balls.pack"));
    }

    public static Skin skin;
    public static BitmapFont font;
    public static TextureAtlas iconAtlas;
    public static TextureAtlas ballAtlas;

    public static TextureRegion shadeRegion;
    public static TextureRegion whiteRegion;
}
