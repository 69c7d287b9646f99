/*
 * Shows a splash image centred on a 480x800 fit viewport for a little over one second, then loads
 * the shared assets, builds the game and help screens on BubblesGame, switches to the game screen
 * and disposes its own texture. The clock starts in show, and the size passed to resize is
 * reapplied to the viewport on every frame.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;

public final class SplashScreen implements Screen {
    /** @param game The main game instance */
    public SplashScreen(BubblesGame game) {
        this.game = game;

        camera = new OrthographicCamera();
        camera.setToOrtho(false, 480, 800);
        viewport = new FitViewport(480, 800, camera);

        final String ext = game.analytics.isClassic() ? ".png" : "_c.png";
        splashTexture = new Texture(Gdx.files.internal("splash"+ext));
    }

    @Override
    public void render (float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        viewport.update(width, height);
        game.batch.setProjectionMatrix(viewport.getCamera().combined);
        game.batch.begin();
        // Centring example: a 200x100 image has its corner at (140, 350); odd sizes round through
        // integer division.
        game.batch.draw(splashTexture,240-splashTexture.getWidth()/2,400-splashTexture.getHeight()/2,
                splashTexture.getWidth(), splashTexture.getHeight());
        game.batch.end();

        // Checked every frame until more than 1000 ms have passed since show, so asset loading
        // runs on the render thread after the splash has been drawn at least once.
        if (TimeUtils.millis() > startTime + 1000) {
            Assets.load();
            game.gameScreen = new GameScreen(game);
            game.helpScreen = new HelpScreen(game);
            game.setScreen(game.gameScreen);
            dispose();
        }
    }

    @Override
    public void resize (int width, int height) {
        this.width = width;
        this.height = height;
        viewport.update(width, height);
    }

    @Override
    public void show () {
        startTime = TimeUtils.millis();
    }

    @Override
    public void hide () {
    }

    @Override
    public void pause () {
    }

    @Override
    public void resume () {
    }

    @Override
    public void dispose () {
        splashTexture.dispose();
    }

    private BubblesGame game;
    private OrthographicCamera camera;
    private FitViewport viewport;
    private int width, height;
    private Texture splashTexture;
    private long startTime;
}
