/*
 * Base of the three screens Game creates by id. It holds the owning Game and the id it was created
 * under. pendingScreen is set by Game before enter and is -1 when there is none, and Level sets
 * ready at the end of enter. softKeys gives the positions of the soft-key labels.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the manager, Game, which drives it through these seven methods: enter once,
 * handleKeys and tick every frame, render on every paint, onPause when the game is hidden,
 * onResume when it is shown again, unload before the next screen enters.
 */
public abstract class Screen {
    public Game game;
    public int id;
    public int loadStep = 0;
    public int pendingScreen = -1;
    public boolean ready = false;
    public SoftKeys softKeys = new SoftKeys();

    public Screen(Game game, int id) {
        this.game = game;
        this.id = id;
    }

    public abstract void enter();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void unload();

    public abstract void render(Graphics g);

    public abstract void handleKeys();

    public abstract void tick();

    /**
     * Where the soft-key labels stand: the left one at the bottom left, the right one at the bottom
     * right.
     */
    public static final class SoftKeys {
        public int leftX = 2;
        public int leftAnchor = Graphics.LEFT;
        /**
         * 318 is two pixels in from the right edge of a 320-pixel screen, matching leftX 2 on the
         * left.
         */
        public int rightX = 318;
        public int rightAnchor = Graphics.RIGHT;
    }
}
