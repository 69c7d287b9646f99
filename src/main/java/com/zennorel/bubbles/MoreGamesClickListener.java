/*
 * Logs a more-games event, then opens a developer page chosen by platform: a web page by default,
 * a store page on Android, a different store page on tablets, and an app-store link on iOS.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MoreGamesClickListener extends ClickListener {
	final BubblesGame game;
	final HelpScreen screen;

	MoreGamesClickListener(HelpScreen screen, BubblesGame game) {
		this.screen = screen;
		this.game = game;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		game.analytics.trackEvent("app", "clicked", "moreGames", 1L);

		String url = "http://www.examplestudio.example";

		if (Gdx.app.getType() == ApplicationType.Android) {
			url = "https://play.google.com/store/apps/developer?id=Example+Studio";

			if (game.analytics.isTablet())
				url = "http://www.amazon.com/gp/mas/dl/android?p=com.example&showAll=1";
		} else if (Gdx.app.getType() == ApplicationType.iOS) {
			url = "http://itunes.com/apps/examplestudio";
		}

		// Any exception from openURI is caught and dropped, so a failed open leaves the help
		// screen as it is.
		try {
			Gdx.net.openURI(url);
		} catch (Exception ignored) {}
	}
}
