package com.zennorel.bubbles;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * The entry point of the game. {@link #create()} loads the preferences, the sprite batch and the
 * strings, then shows the splash screen (or, on iOS, loads the assets and shows the first screen directly).
 */
public final class BubblesGame extends Game {
    public BubblesGame(Analytics analytics) {
        this.analytics = analytics;
    }

	/** Set up shared resources and show the first screen. */
	@Override
	public void create() {
        preferences = Gdx.app.getPreferences("Bubbles");

		this.batch = new SpriteBatch();

		bundle = I18NBundle.createBundle( Gdx.files.internal("strings") );

		// iOS skips the splash and does the same setup SplashScreen does after its delay.
		if (Gdx.app.getType() == Application.ApplicationType.iOS) {
			Assets.load();

			gameScreen = new GameScreen(this);
			helpScreen = new HelpScreen(this);
			setScreen(gameScreen);
		}
		else {
			// Switch to the intro screen
			setScreen( new SplashScreen(this) );
		}

		// Keeps the Android back key from closing the app so screens can handle it.
		Gdx.input.setCatchBackKey( true );
	}

    @Override
    public void dispose() {
        // Assumes both screens and Assets were created; disposing before that throws on null.
        this.batch.dispose();
		gameScreen.dispose();
		helpScreen.dispose();

		Assets.font.dispose();
		Assets.skin.dispose();
		// whiteRegion's texture is not freed here.
		Assets.shadeRegion.getTexture().dispose();
		Assets.iconAtlas.dispose();
		Assets.ballAtlas.dispose();
    }

    public Screen gameScreen;
    public Screen helpScreen;

    public I18NBundle bundle;
	public SpriteBatch batch;
    public Preferences preferences;
    public Analytics analytics;
}
