/*
 * startApp builds the Game once, shows screen 1 and starts the loop thread. Later calls return
 * early, and destroyApp stops the loop by clearing Game.running.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: creates the one Game, shows it from the splash screen on and runs its loop.
 */
public final class GameMIDlet extends MIDlet {
    private Game game = null;

    protected final void startApp() {
        if (this.game != null) {
            return;
        }
        try {
            // running is set before the thread starts, because run exits at once while it is
            // false.
            Game.running = true;
            this.game = new Game(this);
            this.game.setScreen(1);
            Display.getDisplay(this).setCurrent(this.game);
            new Thread(this.game).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void pauseApp() {
        this.game.hideNotify();
    }

    protected final void destroyApp(boolean unconditional) {
        Game.running = false;
    }
}
