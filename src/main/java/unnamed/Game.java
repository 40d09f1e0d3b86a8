/*
 * Owns the single full-screen Canvas and the loop that drives whichever Screen is current.
 * GameMIDlet builds it, sets screen 1 and starts run on its own thread. Each frame latches Input,
 * lets the screen read keys and step under the Game lock, then repaints. paint draws the screen,
 * with the send dialog on top while dialogOpen is set. Key events become Input bits, except while
 * the dialog is open, when they go to SendDialog. The public statics are the layout values,
 * progress and flags that screens and menus read and write between frames.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The screen manager: the one Canvas, its loop, the keys it turns into Input bits, and the state
 * that the screens share. Screens: 1 SplashScreen, 2 GameScreen (the menus), 3 Level.
 */
public final class Game extends Canvas implements Runnable {
    /**
     * Set by the constructor, so Level and other statics can switch screens without holding a
     * reference; only the most recently built Game is kept.
     */
    public static Game screenManager;
    public static SendDialog dialogs;
    /**
     * The lines SendDialog paints while dialogOpen is set; they are assigned from SendDialog.open,
     * as ActivationTest does.
     */
    public static String[] messageLines;
    public static Music sound;
    public static String menuMusic = "/menu.mid";
    public static Font font;
    public static int lineHeight;
    public static int charWidth = 8;
    public static int lineWidth = 280;
    public static int textWidth = 280;
    public static int rowHeight = 20;
    public static int padding = 4;
    public static int paddingX = 4;
    public static int paddingY = 4;
    public static int tileSize = 16;
    public static int barHeight = 20;
    /**
     * The loop condition of run. GameMIDlet sets it true before the Game exists and false in
     * destroyApp, which ends the loop after its current frame.
     */
    public static boolean running = false;
    public static boolean paused = false;
    public static boolean dialogOpen = false;
    /**
     * Stages below this count can be chosen; Level.unlock raises it to selectedStage + 2 and never
     * lowers it.
     */
    public static int unlockedStages = 1;
    public static boolean hasSavedGame = false;
    public static int selectedStage = 0;
    public static int activationState = 0;
    public static boolean purchaseUnlocked = false;
    public static boolean extraUnlocked = false;
    public static boolean menuBackground = false;
    public static int menuSlideX = 0;
    public static boolean menuAnimating = false;
    /**
     * One entry per line of /strings.txt, indexed by the StageIds constants through getString.
     */
    private static String[] strings;

    public LoadingScreen loadingScreen;
    private final MIDlet midlet;
    private Screen screen = null;

    public Game(MIDlet midlet) throws IOException {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        screenManager = this;
        // lineHeight is taken from this font once, and text measuring elsewhere reads font, so it
        // must be set before any screen is created.
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        lineHeight = font.getHeight();
        // If reading the strings throws IOException, the constructor ends before dialogs and sound
        // exist; GameMIDlet catches the exception.
        strings = readLines("/strings.txt");
        dialogs = new SendDialog();
        sound = new Music();
    }

    /**
     * The lines of a UTF-8 text resource.
     */
    private static String[] readLines(String path) throws IOException {
        // getResourceAsStream gives null for a missing resource, so a wrong path fails at in.read
        // with a NullPointerException.
        InputStream in = Game.class.getResourceAsStream(path);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // The whole file is collected in memory before decoding, so no multi-byte UTF-8
            // character is ever split.
            for (int b = in.read(); b != -1; b = in.read()) {
                bytes.write(b);
            }
        } finally {
            in.close();
        }
        String text = new String(bytes.toByteArray(), "UTF-8");
        Vector lines = new Vector();
        // Only text ended by '\n' forms a line: for "a\nb" the result is just "a", so the file
        // needs a newline after its last string. A '\r' before a newline stays in the string.
        for (int start = 0, end; (end = text.indexOf('\n', start)) != -1; start = end + 1) {
            lines.addElement(text.substring(start, end));
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public static String getString(int id) {
        // An id past the file's last line throws ArrayIndexOutOfBoundsException.
        return strings[id];
    }

    public final void setScreen(int id) {
        // -1 is also Screen's default pendingScreen; Level.exitToMenu passes 4 instead.
        this.setScreenWithState(id, -1);
    }

    /**
     * Unloads the current screen, then creates screen id and enters it with pendingScreen set.
     */
    public final synchronized void setScreenWithState(int id, int pendingScreen) {
        // The method is synchronized with run's frame block and with paint, so a switch never
        // lands between a screen's handleKeys and tick, or during its render.
        if (this.screen != null) {
            this.screen.unload();
        }
        // The old screen is unloaded before the new one is built, so anything it releases, as
        // GameScreen.unload does with the images Level reloads, is gone before enter runs.
        switch (id) {
            case 1:
                this.screen = new SplashScreen(this, id);
                break;
            case 2:
                this.screen = new GameScreen(this, id);
                break;
            case 3:
                this.screen = new Level(this, id);
                break;
        }
        // pendingScreen is set before enter, so enter can already read it; exitToMenu's 4 travels
        // this way.
        this.screen.pendingScreen = pendingScreen;
        this.screen.enter();
    }

    public final void exit() {
        this.midlet.notifyDestroyed();
    }

    /**
     * About 20 frames a second while running: keys, then the screen's step, then a paint.
     */
    public final void run() {
        while (running) {
            long start = System.currentTimeMillis();
            // Keys are latched and consumed under the same lock that paint and setScreenWithState
            // take, so the screen cannot be swapped between these three calls.
            synchronized (this) {
                Input.latch();
                this.screen.handleKeys();
                this.screen.tick();
            }
            // serviceRepaints finishes the paint before the sleep is timed; paint runs outside the
            // synchronized block, so it can take the lock itself.
            this.repaint();
            this.serviceRepaints();
            // Frames are paced at 50 ms. A frame that took 30 ms sleeps 20 ms, while one that took
            // 60 ms still sleeps 1 ms, so other threads get time.
            long wait = 50 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 0 ? wait : 1);
            } catch (InterruptedException e) {
                // An interrupt ends the loop for good, even while running is still true.
                return;
            }
        }
    }

    protected final synchronized void paint(Graphics g) {
        this.screen.render(g);
        // The dialog is drawn last so it covers the screen.
        if (dialogOpen) {
            dialogs.paint(g, messageLines);
        }
    }

    protected final void keyPressed(int keyCode) {
        // While the dialog is open, presses go only to it and never reach Input, so the screen
        // below sees none. Releases still reach Input, where they only clear held bits.
        if (dialogOpen) {
            synchronized (this) {
                dialogs.keyPressed(keyCode);
            }
        } else {
            Input.press(this.keyBits(keyCode));
        }
    }

    protected final void keyReleased(int keyCode) {
        Input.release(this.keyBits(keyCode));
    }

    private int keyBits(int keyCode) {
        // Raw codes -6 and -7 are tested before the game-action mapping: -6 gives the left soft
        // key bit and -7 the right.
        if (keyCode == -6) {
            return 0x40000;
        }
        if (keyCode == -7) {
            return 0x20000;
        }
        // Any other key goes through the device's game-action mapping. A key with no action gives
        // 0, which press and release apply without effect.
        switch (this.getGameAction(keyCode)) {
            case UP:
                return 1;
            case DOWN:
                return 2;
            case LEFT:
                return 4;
            case RIGHT:
                return 8;
            case FIRE:
                return 0x10000;
            default:
                return 0;
        }
    }

    protected final void hideNotify() {
        // The null checks cover a notification that arrives before the first setScreen.
        if (this.screen != null) {
            this.screen.onPause();
        }
    }

    protected final void showNotify() {
        if (this.screen != null) {
            this.screen.onResume();
        }
    }

    /**
     * The outline of a menu, with an arrow above it where items lie above the window and one below
     * where items lie below. No fill: the items are drawn before it.
     */
    public static void drawFrame(Graphics g, int columns, int rows, int menuX, int menuY, int originX, int originY, int menuWidth, int menuHeight, boolean showUp, boolean showDown, int arrowX, int topArrowY, int bottomArrowY) {
        GraphicsHelper.drawRectColor(g, 0xFFFFFF, menuX, menuY, menuWidth, menuHeight);
        if (showUp) {
            // Each arrow is a 12-pixel-wide triangle whose tip lies 8 pixels beyond topArrowY or
            // bottomArrowY and whose base lies 2 pixels beyond, pointing away from the window.
            g.fillTriangle(arrowX, topArrowY - 8, arrowX - 6, topArrowY - 2, arrowX + 6, topArrowY - 2);
        }
        if (showDown) {
            g.fillTriangle(arrowX, bottomArrowY + 8, arrowX - 6, bottomArrowY + 2, arrowX + 6, bottomArrowY + 2);
        }
    }

    /**
     * The top panel of the menus while menuBackground is set; it slides in from menuSlideX to 0
     * while menuAnimating, which then turns false.
     */
    public static void drawStatus(Graphics g) {
        if (!menuBackground) {
            return;
        }
        // The panel is 320 wide. Its outline is one pixel smaller each way, so the right and
        // bottom edges fall inside the filled area.
        GraphicsHelper.fillRectColor(g, 0x402020, menuSlideX, 0, 320, GameScreen.panelHeight);
        GraphicsHelper.drawRectColor(g, 0xFFFFFF, menuSlideX, 0, 319, GameScreen.panelHeight - 1);
        if (menuAnimating) {
            // The slide moves 40 pixels per paint, so from menuSlideX 160 it takes four paints:
            // 120, 80, 40, 0. A start that is not a multiple of 40 is clamped to 0 on the last
            // step.
            menuSlideX -= 40;
            if (menuSlideX <= 0) {
                menuSlideX = 0;
                menuAnimating = false;
            }
        }
    }
}
