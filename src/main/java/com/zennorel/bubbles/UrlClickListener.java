/*
 * Opens a help-screen link after cutting the stored string down and putting the app type name in
 * place of ${PLATFORM}, then tracks the click.
 */
package com.zennorel.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class UrlClickListener extends ClickListener {

    UrlClickListener (HelpScreen screen, String url) {
        this.screen = screen;
        this.url = url;
    }

    @Override
    public void clicked (InputEvent event, float x, float y) {
        try {
            // Drops the first character and everything from the last '#': "(abc#x" gives "abc";
            // with no '#', substring throws, the catch swallows it, and nothing opens or is
            // tracked.
            String finalUrl = url.substring(1, url.lastIndexOf('#')).replaceAll("\\$\\{PLATFORM\\}", Gdx.app.getType().name());
            Gdx.net.openURI(finalUrl);
            screen.game.analytics.trackEvent("app", "clicked", finalUrl, 1L);
        } catch (Throwable ignored) {
        }
    }

    final HelpScreen screen;
    final String url;
}
