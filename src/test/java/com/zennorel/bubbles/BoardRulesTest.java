/*
 * Drives a real BubbleBoard through GameHarness to check group finding, column compaction and the
 * game-over test, scoring with its sounds, the one-step undo, and the help screen's credits and
 * link handling. Each test starts from cleared preferences and a board recoloured so that no two
 * neighbours match, then marks chosen cells as a group with h.group.
 */
package com.zennorel.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The board rules and the credits parsing that the game jobs rest on. */
public class BoardRulesTest {
    final GameHarness h = new GameHarness();
    BubbleBoard board;

    @Before
    public void startWithNoGroups() throws Exception {
        GameHarness.clearPreferences();
        h.start();
        board = h.board();
        h.noGroups();
    }

    /**
     * Runs findConnected from one cell, then clears the visited flag on every bubble so that the
     * next groupSize call on the same board starts unmarked.
     */
    private int groupSize(int column, int row) {
        Bubble bubble = board.columns.get(column).get(row);
        int size = board.findConnected(bubble).size();
        for (Array<Bubble> bubbles : board.columns)
            for (Bubble b : bubbles)
                b.visited = false;
        return size;
    }

    @Test
    public void findConnectedCrossesEmptyColumnsAndStopsAtShortOnes() {
        board.columns.get(4).clear();
        board.columns.get(7).truncate(5);
        board.columns.get(0).clear();
        // (3,0) and (5,0) lie on either side of the emptied column 4 and still count as a pair.
        // (6,5) and (6,6) form a vertical pair, and column 7, cut to 5 rows, has no cell beside
        // (6,6). (1,0), next to the emptied column 0, and (9,9) stay alone.
        h.group(3, 0, 5, 0, 6, 5, 6, 6, 1, 0, 9, 9);
        assertEquals(2, groupSize(3, 0));
        assertEquals(2, groupSize(6, 6));
        assertEquals(1, groupSize(1, 0));
        assertEquals(1, groupSize(9, 9));
    }

    @Test
    public void compactBoardMovesEmptyColumnsLeftRefillsThemAndFindsGameOver() {
        Array<Bubble> first = board.columns.get(0);
        Bubble moved = board.columns.get(2).get(3);
        board.columns.get(4).clear();
        board.columns.get(6).clear();
        // With columns 4 and 6 empty, compaction moves the empty slots to the left. The array that
        // was at index 0 ends up at index 2, and the bubble from column 2 lands in column 4 at x =
        // 4 * 48 = 192. The two freed columns are then refilled to 10 bubbles.
        board.compactBoard();
        assertSame(first, board.columns.get(2));
        assertEquals(4, moved.column);
        assertEquals(4 * 48, moved.getX(), 0);
        for (int c = 0; c < 10; c++)
            assertEquals(10, board.columns.get(c).size);

        // A board with no matching neighbours is game over; one matching pair at (9,8) and (9,9)
        // clears the flag again.
        h.noGroups();
        board.compactBoard();
        assertTrue(board.gameOver);
        h.group(9, 8, 9, 9);
        board.compactBoard();
        assertFalse(board.gameOver);
    }

    @Test
    public void groupOfFiveScoresTwentyWithTheComboSound() {
        List<String> sounds = GameHarness.recordSounds(board);
        // Five cells in an L shape. The scores in these tests fit n * (n - 1): 2 for a pair, 6 for
        // three and 5 * 4 = 20 here. A group this size plays the combo sound rather than pop.
        h.group(0, 0, 0, 1, 0, 2, 1, 2, 2, 2);
        h.tap(board.columns.get(1).get(2));
        assertEquals(20, board.score);
        assertEquals(List.of("combo"), sounds);
    }

    @Test
    public void undoGoesOneStepBackKeepsAnOlderBestAndIsOffAfterGameOver() {
        board.highScore = board.highScoreAtStart = 50;
        h.group(0, 0, 0, 1);
        Bubble first = board.columns.get(0).get(0);
        h.tap(first);
        h.group(5, 0, 5, 1, 5, 2);
        Bubble second = board.columns.get(5).get(0);
        h.tap(second);
        // 2 for the pair plus 6 for the three.
        assertEquals(8, board.score);
        h.tap(GameHarness.button(h.screen().stage, "Undo"));
        // The second Undo changes nothing because only the last move is kept. The score returns to
        // 2, not 0, the older best of 50 is untouched, and the first popped bubble stays gone.
        h.tap(GameHarness.button(h.screen().stage, "Undo"));
        assertEquals(2, board.score);
        assertEquals(50, board.highScore);
        assertSame(second, board.columns.get(5).get(0));
        assertNotSame(first, board.columns.get(0).get(0));

        h.tap(second);
        // Once the game-over flag is set, the Undo tap leaves the score at 8.
        board.gameOver = true;
        h.tap(GameHarness.button(h.screen().stage, "Undo"));
        assertEquals(8, board.score);
    }

    @Test
    public void creditsSplitIntoRowsAndLinksBuildTheirUrls() {
        // The credits are split into rows: the plain "Game by " label and the yellow link label
        // after it share one parent row, while "Made with " starts a new row.
        List<Label> labels = GameHarness.find(h.openHelp().getRoot(), Label.class, new ArrayList<Label>());
        Label by = labels.stream().filter(l -> l.getText().toString().equals("Game by ")).findFirst().get();
        Label link = labels.get(labels.indexOf(by) + 1);
        Label next = labels.get(labels.indexOf(by) + 2);
        assertEquals("Example Studio", link.getText().toString());
        assertEquals(Color.YELLOW, link.getColor());
        assertSame(by.getParent(), link.getParent());
        assertEquals("Made with ", next.getText().toString());
        assertNotSame(by.getParent(), next.getParent());

        GameHarness.opened.clear();
        HelpScreen help = (HelpScreen) h.game.helpScreen;
        // Both ${PLATFORM} tokens become HeadlessDesktop, the headless backend's application type,
        // and the text between the two hashes is opened and tracked. "#no-end" has no closing
        // hash, so it opens nothing and adds no analytics call.
        new UrlClickListener(help, "#http://x.example/${PLATFORM}/${PLATFORM}#x").clicked(null, 0, 0);
        new UrlClickListener(help, "#no-end").clicked(null, 0, 0);
        assertEquals(List.of("http://x.example/HeadlessDesktop/HeadlessDesktop"), GameHarness.opened);
        assertEquals("app clicked http://x.example/HeadlessDesktop/HeadlessDesktop 1", h.calls.get(h.calls.size() - 1));
    }
}
