/*
 * Builds the help and about screen on a 480x800 fit viewport stage drawn with game.batch. The
 * stage shows a title, wrapped help text, an About heading, credits laid out into rows by
 * addWrappedText, and two buttons. The help and credit texts come from the bundle, in the classic
 * or xmas variant chosen by isClassic. Back, Escape or the Back to Game button returns to the game
 * screen.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public final class HelpScreen implements Screen {
	BubblesGame game;
	private Viewport viewport;
	private Stage stage;
	private Table table;

	public HelpScreen(final BubblesGame game) {
		super();
		this.game = game;

		boolean classic = game.analytics.isClassic();

		viewport = new FitViewport(480, 800);
		stage = new Stage(viewport, game.batch);

		table = new Table(Assets.skin);
		stage.addActor(new FloatingBubbles(game));
		stage.addActor(table);
		// Keyboard focus on the table sends Escape and Back to HelpBackKeyListener.
		stage.setKeyboardFocus(table);
		table.setFillParent(true);
		table.addListener(new HelpBackKeyListener(this, game));
		table.align(Align.top);

		Label title = new Label("\nHow to play", Assets.skin, "large");
		table.add(title).spaceBottom(5);
		table.row();
		Label content = new Label(classic ? game.bundle.get("help_classic") : game.bundle.get("help_xmas"), Assets.skin);
		content.setWrap(true);
		table.add(content).width(480).spaceBottom(25);
		table.row();

		Label credits = new Label("About", Assets.skin, "large");
		table.add(credits).spaceBottom(5);
		table.row();

		addWrappedText(classic ? game.bundle.get("credits_classic") : game.bundle.get("credits_xmas"), table, Assets.skin);

		table.row();

		TextButton resumeGame = new TextButton("Back to Game", Assets.skin);
		resumeGame.addListener(new HelpBackClickListener(this, game));
		table.add(resumeGame).size(190, 60).spaceTop(25);
		table.row();

		TextButton moreGames = new TextButton("More Games", Assets.skin);
		moreGames.addListener(new MoreGamesClickListener(this, game));
		table.add(moreGames).size(190, 60).spaceTop(25);
	}

	/**
	 * Splits the text at '|' into segments and makes one label per segment. It then packs the
	 * labels into left-aligned row tables no wider than 480, adding each row to the outer table.
	 */
	private void addWrappedText(String content, Table table, Skin skin) {
		String[] splitContent = content.split("\\|");
		Label[] labels = new Label[splitContent.length];

		for (int i = 0; i < splitContent.length; i++) {
			String text = splitContent[i];
			Label label = new Label(text, Assets.skin);
			labels[i] = label;

			// Link segments start with '#': UrlClickListener receives the whole segment, while the
			// label shows only the text after the last '#'.
			if (text.startsWith("#")) {
				label.setColor(Color.YELLOW);
				label.addListener(new UrlClickListener(this, text));

				String buttonText = text.substring(text.lastIndexOf('#') + 1);
				label.setText(buttonText);
			}
		}

		Table lineTable = new Table(skin);
		int textWidth = 0;

		for (int i = 0; i < labels.length; i++) {
			Label label = labels[i];

			// A row is closed when a segment starts with a newline or would push the row past 480;
			// for example, a 100-wide label after 400 of text gives 500, so it starts a new row.
			if (label.getText().toString().startsWith("\n") || textWidth + label.getPrefWidth() > 480) {
				// Each pass strips one leading newline and closes a row, so a segment starting
				// with two newlines also leaves an empty row; an overflowing segment with no
				// newline makes a single pass.
				do {
					label.setText(label.getText().toString().replaceFirst("^\n", ""));
					table.add(lineTable).left().spaceBottom(5);
					table.row();
					lineTable = new Table(skin);
				} while (label.getText().toString().startsWith("\n"));
				textWidth = 0;
			}

			lineTable.add(label);
			textWidth += label.getPrefWidth();
		}

		// The last row is added without row(); the caller ends it.
		table.add(lineTable).left().spaceBottom(5);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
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
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
