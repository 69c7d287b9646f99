/*
 * Builds the main play screen on a 480x800 stage. The stage holds an optional white background,
 * floating bubbles, a table of controls and score labels, and the bubble board, plus a quit dialog
 * that stays off the stage until Back is pressed. The listener classes work on this screen through
 * its package-visible fields: stage, board, game, gameOverShown, muteSound and nightMode. render
 * draws the stage and, once the board reports game over, draws an overlay and may schedule an
 * interstitial once per game. pause saves the best score and both toggles to preferences.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

public final class GameScreen implements Screen {
	/**
	 * FitViewport keeps the 480x800 world at its aspect ratio on any window size and letterboxes
	 * the rest.
	 */
	private FitViewport viewport;
	Stage stage;

	private TextureRegion hatRegion;

	private FPSLogger fpsLogger = new FPSLogger();
	/**
	 * Last size passed to resize; render applies it to the viewport again each frame.
	 */
	private int width, height;
	private Label scoreLabel;
	private Label hiScoreLabel;
	BubbleBoard board;
	BubblesGame game;
	/**
	 * Set once per game when render first sees game over; NewGameClickListener clears it and
	 * GameOverRunnable checks it.
	 */
	boolean gameOverShown;
	/**
	 * Both toggles start from saved preferences, their change listeners keep them current, and
	 * pause writes them back.
	 */
	boolean muteSound;
	boolean nightMode;

	public GameScreen(final BubblesGame game) {
		super();
		this.game = game;

		OrthographicCamera camera = new OrthographicCamera(480, 800);
		camera.setToOrtho(false, 480, 800);
		viewport = new FitViewport(480, 800, camera);

		stage = new Stage(viewport);

		TextureRegionDrawable volumeOnDrawable = new TextureRegionDrawable(Assets.iconAtlas.findRegion("volumeOn"));
		TextureRegionDrawable volumeOffDrawable = new TextureRegionDrawable(Assets.iconAtlas.findRegion("volumeOff"));
		TextureRegionDrawable nightOnDrawable = new TextureRegionDrawable(Assets.iconAtlas.findRegion("nightOn"));
		TextureRegionDrawable nightOffDrawable = new TextureRegionDrawable(Assets.iconAtlas.findRegion("nightOff"));
		TextureRegionDrawable questionDrawable = new TextureRegionDrawable(Assets.iconAtlas.findRegion("question"));

		// The hat variant follows the same isClassic flag that HelpScreen uses to choose its
		// classic or xmas texts.
		hatRegion = Assets.iconAtlas.findRegion("hat" + (game.analytics.isClassic() ? "" : "_c"));
		hatRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		TextButton clearButton = new TextButton("New Game", Assets.skin, "transparent");
		clearButton.addListener(new NewGameClickListener(this));

		TextButton undoButton = new TextButton("Undo", Assets.skin, "transparent");
		undoButton.addListener(new UndoClickListener(this));

		// The third drawable is the checked image, so a checked button means sound is muted.
		final ImageButton muteSoundButton = new ImageButton(volumeOnDrawable, volumeOnDrawable, volumeOffDrawable);
		muteSound = game.preferences.getBoolean("muteSound", false);
		// The saved state is applied before the listener is attached, because that listener writes
		// to screen.board, which is still null here.
		muteSoundButton.setChecked(muteSound);
		muteSoundButton.getImage().setAlign(Align.bottom);
		muteSoundButton.addListener(new MuteSoundChangeListener(this, muteSoundButton));

		final Image backgroundWhite = new Image(Assets.whiteRegion);

		final ImageButton nightModeButton = new ImageButton(nightOnDrawable, nightOnDrawable, nightOffDrawable);
		nightMode = game.preferences.getBoolean("nightMode", false);
		// Same order as the mute button: the saved state is restored before
		// NightModeChangeListener is attached.
		nightModeButton.setChecked(nightMode);
		nightModeButton.getImage().setAlign(Align.bottom);
		nightModeButton.addListener(new NightModeChangeListener(this, nightModeButton, backgroundWhite));

		ImageButton helpButton = new ImageButton(questionDrawable, questionDrawable);
		helpButton.getImage().setAlign(Align.bottom);
		helpButton.addListener(new HomeClickListener(this, game));

		scoreLabel = new ScoreLabel(this, "0", Assets.skin, "bubble-big");
		scoreLabel.setAlignment(Align.center);

		hiScoreLabel = new HiScoreLabel(this, "", Assets.skin, "bubble-small");
		hiScoreLabel.setAlignment(Align.bottomLeft);

		final Table mainTable = new Table(Assets.skin);
		mainTable.setFillParent(true);
		mainTable.align(Align.top);
		// The first row has four cells, the best score and three 46-wide icons; Undo spans two
		// columns so the second row's three cells line up under them.
		mainTable.add(hiScoreLabel).size(120, 85).padBottom(30);
		mainTable.add(nightModeButton).align(Align.right).size(46, 85).padBottom(30).padRight(13);
		mainTable.add(muteSoundButton).size(46, 85).padBottom(30);
		mainTable.add(helpButton).size(46, 85).padBottom(30).row();
		mainTable.add(clearButton).size(120, 50).padLeft(20).padBottom(20);
		mainTable.add(scoreLabel).size(200, 50).padBottom(20);
		mainTable.add(undoButton).size(120, 50).colspan(2).padRight(20).padBottom(20);

		// In night mode the white background is left out; its listener later inserts it at index 0
		// so it stays behind everything else.
		if (!nightMode) {
			stage.addActor(backgroundWhite);
		}

		stage.addActor(new FloatingBubbles(game));
		stage.addActor(mainTable);

		// The dialog is built here but not added; BackKeyListener adds it and Cancel removes it,
		// so its parent shows whether it is open.
		final Table quitDialog = new QuitDialogTable(this, Assets.skin);
		quitDialog.setBackground(new Image(Assets.shadeRegion).getDrawable());
		quitDialog.setFillParent(true);

		TextButton quitButton = new TextButton("Quit?", Assets.skin);
		quitButton.addListener(new QuitClickListener(this));

		TextButton cancelButton = new TextButton("Cancel", Assets.skin);
		cancelButton.addListener(new CancelQuitClickListener(this, quitDialog, mainTable));
		quitDialog.add(quitButton).size(190, 60).spaceRight(20);
		quitDialog.add(cancelButton).size(190, 60);

		// The stage sends key events to the keyboard-focus actor, so focusing mainTable lets its
		// BackKeyListener receive Escape and Back.
		stage.setKeyboardFocus(mainTable);
		mainTable.addListener(new BackKeyListener(this, quitDialog, mainTable));

		// The board is created last but before any act call, so the labels and listeners that read
		// screen.board already find it set.
		board = new BubbleBoard(game);
		stage.addActor(board);
		board.newGame();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Render stage
		viewport.update(width, height);
		// The game-over overlay draws with game.batch, not the stage's own batch, so that batch
		// needs the viewport camera's projection.
		game.batch.setProjectionMatrix(viewport.getCamera().combined);
		stage.act();
		stage.draw();

		// Render Game Over text
		if (board.gameOver) {
			game.batch.begin();
			Assets.font.draw(game.batch, "Game Over", 96, 520);
			game.batch.draw(hatRegion, 364, 474, 50, 50);
			game.batch.end();

			// Runs once per game; gameOverShown stays true until a new game clears it.
			if (!gameOverShown) {
				gameOverShown = true;
				// Only games that got past round 3 qualify, and then with about a one-in-three
				// chance: a loss in round 4 schedules the ad roughly one time in three, while a
				// loss in round 3 never does.
				if (board.round > 3 && MathUtils.randomBoolean(0.33f)) {
					// The 1.5 second delay runs as a stage action, and GameOverRunnable checks
					// gameOverShown again when it fires.
					stage.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new GameOverRunnable(this))));
				}
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;

		viewport.update(width, height);
	}

	@Override
	public void show() {
		game.analytics.trackScreen(getClass().getSimpleName());

		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void pause() {
		// Best score and toggles are saved on pause, and flush writes them to storage.
		game.preferences.putInteger("hiScore", board.highScore);
		game.preferences.putBoolean("muteSound", muteSound);
		game.preferences.putBoolean("nightMode", nightMode);
		game.preferences.flush();
	}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		stage.dispose();
		board.popSound.dispose();
		board.comboSound.dispose();
	}
}
