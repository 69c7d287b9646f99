package com.zennorel.bubbles;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs BubblesGame as the program joins it, on libGDX's headless backend with a GL20 stand-in that
 * creates and reports compiled shaders and linked programs and otherwise answers zero, an Input that keeps the
 * screen's input processor, and a Net that records the links opened. It is the game's Analytics
 * too, recording each call.
 */
class GameHarness implements Analytics {
    /**
     * Static because the proxies that fill it are installed once per JVM. Tests clear it before
     * use.
     */
    static final List<String> opened = new ArrayList<String>();
    static boolean exited;
    private static InputProcessor input;
    private static boolean started;

    final List<String> calls = new ArrayList<String>();
    boolean classic = true;
    BubblesGame game;

    /**
     * Default answer for the proxies: zero, false or "" for the listed types and null for the
     * rest.
     */
    static Object zero(Class<?> r) {
        return r == int.class ? 0 : r == boolean.class ? false : r == float.class ? 0f : r == long.class ? 0L : r == String.class ? "" : null;
    }

    static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    /** Starts the headless backend once, and empties the game's preferences. */
    static void clearPreferences() {
        if (!started) {
            started = true;
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = ".prefs/bubbles-tests/";
            // exit is recorded rather than stopping the backend, so quit tests can check it and
            // the run goes on.
            new HeadlessApplication(new ApplicationAdapter() {}, config) {
                @Override
                public void exit() {
                    exited = true;
                }
            };
            // Status queries that pass an IntBuffer as third argument get 1 for compile and link
            // status, so shaders look built. glCreate* return 1 because GL treats 0 as failure.
            Gdx.gl = Gdx.gl20 = proxy(GL20.class, (p, m, a) -> {
                if (a != null && a.length == 3 && a[2] instanceof IntBuffer)
                    ((IntBuffer) a[2]).put(0, a[1].equals(GL20.GL_COMPILE_STATUS) || a[1].equals(GL20.GL_LINK_STATUS) ? 1 : 0);
                return m.getName().startsWith("glCreate") ? 1 : zero(m.getReturnType());
            });
            // Keeps the processor the screen sets, so shown() can find the active stage.
            Gdx.input = proxy(Input.class, (p, m, a) -> {
                if (m.getName().equals("setInputProcessor"))
                    input = (InputProcessor) a[0];
                return m.getName().equals("getInputProcessor") ? input : zero(m.getReturnType());
            });
            // add returns true, which serves as openURI's boolean answer.
            Gdx.net = proxy(Net.class, (p, m, a) -> m.getName().equals("openURI") ? opened.add((String) a[0]) : null);
        }
        // Cleared on every call so each test starts from default settings.
        Gdx.app.getPreferences("Bubbles").clear();
    }

    /** Creates the game, renders it past the splash and returns it on its game screen. */
    BubblesGame start() throws InterruptedException {
        game = new BubblesGame(this);
        game.create();
        game.render();
        if (!(game.getScreen() instanceof SplashScreen))
            throw new AssertionError("no splash");
        // The splash is left by the second render only after real time has passed; 1100 ms is the
        // margin used.
        Thread.sleep(1100);
        game.render();
        return game;
    }

    /** The stage of the screen shown, which sets it as the input processor. */
    static Stage shown() {
        return (Stage) input;
    }

    GameScreen screen() {
        return (GameScreen) game.gameScreen;
    }

    BubbleBoard board() {
        return screen().board;
    }

    /** Colours the board so that no two neighbours match: (c + 2r) % 5 differs across and up. */
    void noGroups() {
        for (Array<Bubble> column : board().columns)
            for (Bubble bubble : column)
                bubble.colorIndex = 1 + (bubble.column + 2 * bubble.row) % 5;
    }

    /** Gives the cells, as column and row pairs, a colour that no other bubble has. */
    void group(int... cells) {
        for (int i = 0; i < cells.length; i += 2)
            board().columns.get(cells[i]).get(cells[i + 1]).colorIndex = 6;
    }

    /** Counts the plays of a board sound by replacing it with a recording stand-in. */
    static List<String> recordSounds(BubbleBoard board) {
        List<String> played = new ArrayList<String>();
        // play answers with id 1, and every other Sound call does nothing.
        board.popSound = proxy(Sound.class, (p, m, a) -> m.getName().equals("play") && played.add("pop") ? 1L : null);
        board.comboSound = proxy(Sound.class, (p, m, a) -> m.getName().equals("play") && played.add("combo") ? 1L : null);
        return played;
    }

    /** Lays the shown screen out at 480x800, then touches the actor's centre down and up. */
    void tap(Actor actor) {
        // Resize and render first so the viewport matches 480x800 and the computed screen point
        // lands on the actor.
        game.resize(480, 800);
        game.render();
        Stage stage = actor.getStage();
        // stageToScreenCoordinates gives the y-down screen point that Stage.touchDown expects.
        Vector2 point = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
    }

    /** The top bar's image buttons: 0 night, 1 sound, 2 help. */
    ImageButton imageButton(int index) {
        // find walks depth first in child order, so the index follows the buttons' order in the
        // top bar.
        return find(screen().stage.getRoot(), ImageButton.class, new ArrayList<ImageButton>()).get(index);
    }

    /** Opens the help screen with the "?" button and returns its stage. */
    Stage openHelp() {
        tap(imageButton(2));
        return shown();
    }

    /**
     * Parents are added before their children, and the same list is filled through the whole
     * recursion.
     */
    static <T extends Actor> List<T> find(Group group, Class<? extends T> type, List<T> found) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor))
                found.add(type.cast(actor));
            if (actor instanceof Group)
                find((Group) actor, type, found);
        }
        return found;
    }

    static TextButton button(Stage stage, String text) {
        for (TextButton button : find(stage.getRoot(), TextButton.class, new ArrayList<TextButton>()))
            if (button.getText().toString().equals(text))
                return button;
        throw new AssertionError("no button " + text);
    }

    @Override
    public void trackScreen(String screenName) {
        calls.add("screen " + screenName);
    }

    @Override
    public void trackEvent(String category, String action, String label, Long value) {
        calls.add(category + " " + action + " " + label + " " + value);
    }

    @Override
    public boolean isClassic() {
        return classic;
    }

    @Override
    public boolean isTablet() {
        return false;
    }

    @Override
    public boolean isPremium() {
        return false;
    }

    @Override
    public void displayInterstitial() {
        calls.add("interstitial");
    }
}
