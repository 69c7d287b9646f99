/*
 * Each test starts a game through GameHarness on emptied preferences and drives it as a player
 * would: by tapping actors through the stage, pressing keys, and calling pause or dispose. It then
 * checks board state, label text, saved preferences, recorded sounds and the analytics calls the
 * harness collects. The Bubbles preferences are shared between harnesses, so a second harness
 * started within one test sees what the first one saved.
 */
package com.zennorel.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/** One test for each game job, run from BubblesGame.create. */
public class GameJobsTest {
    final GameHarness h = new GameHarness();

    @Before
    public void freshPreferences() {
        GameHarness.clearPreferences();
    }

    /**
     * Returns the first label of the given type in the depth-first order GameHarness.find walks;
     * it throws IndexOutOfBoundsException if there is none.
     */
    private Label label(Stage stage, Class<? extends Label> type) {
        return GameHarness.find(stage.getRoot(), type, new ArrayList<Label>()).get(0);
    }

    @Test
    public void startShowsTheBoardAfterTheSplash() throws Exception {
        BubblesGame game = h.start();
        GameScreen screen = h.screen();
        assertSame(screen, game.getScreen());
        assertTrue(h.calls.contains("screen GameScreen"));
        // The labels are read after an act step, which is where their text is brought up to date
        // with the board.
        screen.stage.act(0);
        assertEquals("0", label(screen.stage, ScoreLabel.class).getText().toString());
        assertEquals("Best: 0", label(screen.stage, HiScoreLabel.class).getText().toString());
        assertEquals(1, GameHarness.find(screen.stage.getRoot(), FloatingBubbles.class, new ArrayList<Actor>()).size());
        Set<Integer> colours = new HashSet<Integer>();
        assertEquals(10, h.board().columns.size);
        for (Array<Bubble> column : h.board().columns) {
            assertEquals(10, column.size);
            for (Bubble bubble : column)
                colours.add(bubble.colorIndex);
        }
        // A freshly dealt 10 by 10 board uses exactly the five colours 1 to 5.
        assertEquals(Set.of(1, 2, 3, 4, 5), colours);
    }

    @Test
    public void tapPopsAGroupAndLeavesALoneBubble() throws Exception {
        h.start();
        BubbleBoard board = h.board();
        List<String> sounds = GameHarness.recordSounds(board);
        h.noGroups();
        // The board has no matching neighbours, so a tap on a lone bubble scores nothing and plays
        // no sound.
        h.tap(board.columns.get(4).get(4));
        assertEquals(0, board.score);
        assertTrue(sounds.isEmpty());

        // (2,0), (2,1) and (3,0) make a group of three, worth 3 * 2 = 6. Column 2 loses two
        // bubbles, so its top bubble drops from row 9 to row 7 and its target y becomes 130 + 7 *
        // 48 = 466.
        h.group(2, 0, 2, 1, 3, 0);
        Bubble top = board.columns.get(2).get(9);
        Bubble removed = board.columns.get(3).get(0);
        h.tap(board.columns.get(2).get(1));
        assertEquals(6, board.score);
        assertEquals(List.of("pop"), sounds);
        assertEquals(8, board.columns.get(2).size);
        assertEquals(7, top.row);
        assertEquals(130 + 7 * 48, top.targetY, 0);
        // Two one-second steps let the fall and pop animations finish. The removed bubble then has
        // no parent, and the top bubble sits at its target y.
        h.screen().stage.act(1);
        h.screen().stage.act(1);
        assertNull(removed.getParent());
        assertEquals(130 + 7 * 48, top.getY(), 0);
        assertEquals("6", ((ScorePopup) board.popup).scoreLabel.getText().toString());
    }

    @Test
    public void bestScoreFollowsTheScoreAndIsSavedOnPause() throws Exception {
        // A stored best of 4 is loaded at start and shown as "Best: 4".
        Gdx.app.getPreferences("Bubbles").putInteger("hiScore", 4);
        BubblesGame game = h.start();
        BubbleBoard board = h.board();
        Label best = label(h.screen().stage, HiScoreLabel.class);
        best.act(0);
        assertEquals("Best: 4", best.getText().toString());
        h.noGroups();
        h.group(0, 0, 0, 1, 0, 2);
        // Popping three scores 6, which beats the stored 4, so the best follows the score.
        h.tap(board.columns.get(0).get(0));
        best.act(0);
        assertEquals("Best: 6", best.getText().toString());
        // pause writes the best to preferences, and a second harness starting after this loads 6.
        game.pause();
        assertEquals(6, Gdx.app.getPreferences("Bubbles").getInteger("hiScore"));
        GameHarness next = new GameHarness();
        next.start();
        assertEquals(6, next.board().highScore);
    }

    @Test
    public void undoRestoresTheBoardAndScore() throws Exception {
        h.start();
        BubbleBoard board = h.board();
        h.noGroups();
        h.group(5, 3, 5, 4);
        // Snapshots each column's bubbles before the move, so that after Undo the columns can be
        // compared element by element with the same order.
        List<List<Bubble>> before = new ArrayList<List<Bubble>>();
        for (Array<Bubble> column : board.columns)
            before.add(List.of(column.toArray(Bubble.class)));
        h.tap(board.columns.get(5).get(3));
        assertEquals(2, board.score);
        h.tap(GameHarness.button(h.screen().stage, "Undo"));
        for (int c = 0; c < 10; c++)
            assertEquals(before.get(c), List.of(board.columns.get(c).toArray(Bubble.class)));
        // The score goes back to 0, and the best, raised to 2 by the move, goes back to 0 as well.
        assertEquals(0, board.score);
        assertEquals(0, board.highScore);
        // Once the animations run, the restored bubble is a child of the board again.
        board.getStage().act(1);
        board.getStage().act(1);
        assertSame(board, board.columns.get(5).get(3).getParent());
    }

    @Test
    public void newGameDealsAFreshBoard() throws Exception {
        h.start();
        BubbleBoard board = h.board();
        h.noGroups();
        h.group(1, 1, 1, 2);
        h.tap(board.columns.get(1).get(1));
        Bubble old = board.columns.get(0).get(0);
        // Marks the game-over overlay as shown so that the check below can confirm New Game clears
        // it.
        h.screen().gameOverShown = true;
        h.tap(GameHarness.button(h.screen().stage, "New Game"));
        assertEquals(0, board.score);
        // New Game resets the score, counts one more round, removes the old bubbles and deals 10
        // bubbles per column.
        assertEquals(2, board.round);
        assertFalse(h.screen().gameOverShown);
        assertNull(old.getParent());
        for (Array<Bubble> column : board.columns)
            assertEquals(10, column.size);
    }

    /** Renders n fresh game overs and counts the interstitials scheduled; the last stays scheduled. */
    private static int gameOvers(GameScreen screen, int n) {
        int scheduled = 0;
        for (int i = 0; i < n; i++) {
            // Clearing the root's actions and the shown flag makes each render a fresh game over.
            // The root's action count after render then counts only what that game over scheduled.
            screen.stage.getRoot().clearActions();
            screen.gameOverShown = false;
            screen.render(0);
            scheduled += screen.stage.getRoot().getActions().size;
        }
        return scheduled;
    }

    @Test
    public void gameOverRollsForAnInterstitialFromRoundFour() throws Exception {
        h.start();
        GameScreen screen = h.screen();
        h.noGroups();
        h.board().compactBoard();
        assertTrue(h.board().gameOver);
        // A fixed seed makes the random rolls repeat between runs. At round 3 no game over
        // schedules anything.
        MathUtils.random.setSeed(7);
        h.board().round = 3;
        assertEquals(0, gameOvers(screen, 30));
        h.board().round = 4;
        int scheduled = gameOvers(screen, 60);
        // Any count from 9 to 34 out of 60 passes. The check tests that the roll from round 4
        // sometimes succeeds and sometimes fails, not an exact rate.
        assertTrue("scheduled " + scheduled, scheduled > 8 && scheduled < 35);

        while (gameOvers(screen, 1) == 0);
        screen.stage.act(1.5f);
        screen.stage.act(0);
        assertTrue(h.calls.remove("interstitial"));
        while (gameOvers(screen, 1) == 0);
        // Starting a new game before the delay runs means no interstitial is requested afterwards.
        h.tap(GameHarness.button(screen.stage, "New Game"));
        screen.stage.act(1.5f);
        screen.stage.act(0);
        assertFalse(h.calls.contains("interstitial"));
    }

    @Test
    public void muteButtonSilencesPopsAndIsSaved() throws Exception {
        BubblesGame game = h.start();
        BubbleBoard board = h.board();
        List<String> sounds = GameHarness.recordSounds(board);
        ImageButton mute = h.imageButton(1);
        // The second image button toggles muteSound. While it is set, a scoring pop plays no
        // sound, and pause saves the flag.
        h.tap(mute);
        assertTrue(board.muteSound);
        h.noGroups();
        h.group(0, 0, 1, 0);
        h.tap(board.columns.get(0).get(0));
        assertEquals(2, board.score);
        assertTrue(sounds.isEmpty());
        game.pause();
        assertTrue(Gdx.app.getPreferences("Bubbles").getBoolean("muteSound"));
        h.tap(mute);
        assertFalse(board.muteSound);
    }

    @Test
    public void nightButtonRemovesAndRestoresTheBackdrop() throws Exception {
        Preferences preferences = Gdx.app.getPreferences("Bubbles");
        BubblesGame game = h.start();
        Stage stage = h.screen().stage;
        Image backdrop = (Image) stage.getActors().first();
        ImageButton night = h.imageButton(0);
        // The first image button toggles night mode by taking the backdrop image off the stage;
        // pause saves the mode.
        h.tap(night);
        assertNull(backdrop.getStage());
        game.pause();
        assertTrue(preferences.getBoolean("nightMode"));
        h.tap(night);
        // Toggling back puts the same backdrop image in front of all other actors again.
        assertSame(backdrop, stage.getActors().first());

        // A game started with nightMode already saved has no backdrop image as its first actor.
        preferences.putBoolean("nightMode", true);
        GameHarness dark = new GameHarness();
        dark.start();
        assertFalse(dark.screen().stage.getActors().first() instanceof Image);
    }

    @Test
    public void helpOpensAndReturnsToTheSameGame() throws Exception {
        BubblesGame game = h.start();
        GameScreen screen = h.screen();
        Bubble bubble = h.board().columns.get(3).get(3);
        Stage help = h.openHelp();
        assertSame(game.helpScreen, game.getScreen());
        assertTrue(h.calls.contains("screen HelpScreen"));
        // The classic harness shows the help_classic text; the harness below with classic off
        // shows help_xmas.
        assertTrue(labelTexts(help).contains(game.bundle.get("help_classic")));
        h.tap(GameHarness.button(help, "Back to Game"));
        assertSame(screen, game.getScreen());
        assertSame(screen.stage, GameHarness.shown());
        // Returning from help keeps the same screen, stage and bubbles, so the board is not dealt
        // again.
        assertSame(bubble, h.board().columns.get(3).get(3));

        // Escape on the help stage also returns to the game screen.
        h.openHelp().keyDown(Keys.ESCAPE);
        assertSame(screen, game.getScreen());

        GameHarness xmas = new GameHarness();
        xmas.classic = false;
        xmas.start();
        assertTrue(labelTexts(xmas.openHelp()).contains(xmas.game.bundle.get("help_xmas")));
    }

    @Test
    public void linksOpenTheirPagesAndAreTracked() throws Exception {
        h.start();
        Stage help = h.openHelp();
        GameHarness.opened.clear();
        Label link = null;
        // The first yellow label in the tree is taken as the first link.
        for (Label label : GameHarness.find(help.getRoot(), Label.class, new ArrayList<Label>()))
            if (label.getColor().equals(Color.YELLOW) && link == null)
                link = label;
        h.tap(link);
        // The link's URL ends with from= and the platform name, here HeadlessDesktop.
        String url = "https://www.example.com/games?from=HeadlessDesktop";
        assertEquals(List.of(url), GameHarness.opened);
        assertTrue(h.calls.contains("app clicked " + url + " 1"));
        h.tap(GameHarness.button(help, "More Games"));
        // More Games opens a second page and is tracked with the label moreGames.
        assertEquals("http://www.examplestudio.example", GameHarness.opened.get(1));
        assertTrue(h.calls.contains("app clicked moreGames 1"));
    }

    @Test
    public void backOpensTheQuitDialogWhichExits() throws Exception {
        BubblesGame game = h.start();
        Stage stage = h.screen().stage;
        Actor topBar = label(stage, ScoreLabel.class).getParent();
        GameHarness.exited = false;
        // Back opens the quit dialog and hides the top bar; Cancel shows the bar again and removes
        // the dialog without exiting.
        stage.keyDown(Keys.BACK);
        assertFalse(topBar.isVisible());
        h.tap(GameHarness.button(stage, "Cancel"));
        assertTrue(topBar.isVisible());
        assertTrue(GameHarness.find(stage.getRoot(), QuitDialogTable.class, new ArrayList<Actor>()).isEmpty());
        assertFalse(GameHarness.exited);

        stage.keyDown(Keys.ESCAPE);
        // Escape opens the dialog too, and its "Quit?" button calls exit. A further Escape after
        // that also calls exit.
        h.tap(GameHarness.button(stage, "Quit?"));
        assertTrue(GameHarness.exited);
        GameHarness.exited = false;
        stage.keyDown(Keys.ESCAPE);
        assertTrue(GameHarness.exited);

        h.board().highScore = 9;
        // pause followed by dispose keeps the best of 9 in preferences.
        game.pause();
        game.dispose();
        assertEquals(9, Gdx.app.getPreferences("Bubbles").getInteger("hiScore"));
    }

    /**
     * Texts of all labels on the stage, in depth-first order.
     */
    static List<String> labelTexts(Stage stage) {
        List<String> texts = new ArrayList<String>();
        for (Label label : GameHarness.find(stage.getRoot(), Label.class, new ArrayList<Label>()))
            texts.add(label.getText().toString());
        return texts;
    }
}
