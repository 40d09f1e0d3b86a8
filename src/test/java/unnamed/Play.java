/*
 * Tests open a screen, tap keys, then poll static game state until it matches, because the game's
 * own loop thread acts on keys later. Menu contents are read through reflection as newline-ended
 * text, so a whole screen compares with one equals.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the game once a test JVM in MicroEmulator's headless host, and drives it as a player
 * would: keys through Game's key methods, pauses through its notify methods.
 */
final class Play {
    static final int FIRE = -5, UP = -1, DOWN = -2, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    /**
     * Set by launch and read by every helper. Only start's null check keeps the game from
     * launching twice in one JVM; launch itself does not check.
     */
    static Game game;

    /**
     * Starts the MIDlet; the host returns once startApp has run.
     */
    static void launch() {
        // The system class loader makes the game's classes the same ones the tests load, so the
        // tests and the game share their static fields. The 320 by 240 size matches the image
        // pixel paints into.
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "320", "240", "unnamed.GameMIDlet"});
        game = Game.screenManager;
    }

    static synchronized Game start() throws Exception {
        if (game == null) {
            launch();
            until(() -> GameScreen.menu != null && GameScreen.screenId == 0);
        }
        return game;
    }

    /**
     * Loads the menus again, as menu action 18 does, and waits until they open at screen pending
     * (the title, 0, for -1).
     */
    static void menus(int pending) throws Exception {
        start();
        game.setScreenWithState(2, pending);
        screen(pending == -1 ? 0 : pending);
    }

    /**
     * The lines or labels shown, once they are these.
     */
    static void shows(String text) throws Exception {
        until(() -> shown().equals(text));
    }

    /**
     * Start on the info of stage (0 to 2), with no dialog in the way: the stage shows.
     */
    static void stage(int stage) throws Exception {
        Game.selectedStage = stage;
        menus(25);
        // Cleared first so that the wait below ends only on a level this call created, not on one
        // left by an earlier test.
        Level.current = null;
        key(RIGHT_SOFT);
        until(() -> Level.current != null);
    }

    static void key(int... codes) throws InterruptedException {
        // Each code is a whole press and release followed by 150 ms for the game's loop to act, so
        // key(DOWN, FIRE) takes about 300 ms.
        for (int code : codes) {
            game.keyPressed(code);
            game.keyReleased(code);
            Thread.sleep(150);
        }
    }

    static void screen(int id) throws Exception {
        until(() -> GameScreen.screenId == id);
    }

    interface Check {
        boolean ok() throws Exception;
    }

    /**
     * Waits for what a key or a pause leads to: some steps, such as opening the MIDI sequencer,
     * hold the game's loop for a while.
     */
    static void until(Check condition) throws Exception {
        // Polls every 20 ms for up to 10 s. An exception thrown by the condition ends the wait at
        // once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * A private field of a game object, as the player sees its effect on the screen.
     */
    static Object field(Object target, String name) throws Exception {
        // getDeclaredField finds only fields declared by the object's own class, not inherited
        // ones.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * The lines or labels the menu shows now, one a line.
     */
    static String shown() throws Exception {
        StringBuffer text = new StringBuffer();
        Vector items = (Vector) field(GameScreen.menu, "items");
        for (int i = 0; i < items.size(); i++) {
            Object item = items.elementAt(i);
            // Plain text lines are printed by toString. Every entry ends with a newline, so an
            // empty menu gives an empty string.
            text.append(item instanceof MenuItem ? ((MenuItem) item).text : item).append('\n');
        }
        return text.toString();
    }

    /**
     * The lines that wrapping a string of the text resource gives, as shown() lists them.
     */
    static String wrapped(int id) {
        Vector lines = TextRenderer.wrap(Game.getString(id), Game.font, Game.lineWidth);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            text.append(lines.elementAt(i)).append('\n');
        }
        return text.toString();
    }

    /**
     * The colour of one pixel of what the game paints now.
     */
    static int pixel(int x, int y) {
        Image image = Image.createImage(320, 240);
        game.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops the alpha byte, so the colour compares as 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }
}
