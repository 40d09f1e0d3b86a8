/*
 * Wraps at most one MIDI Player for the game's tune, shared as Game.sound. play replaces any
 * current player with a new one; pause, resume and stop act on that player, and close releases it.
 * The static helpers reach the tune through Game.sound, so they need a constructed Game.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The tune, played through javax.microedition.media while enabled. A tune that fails to play is
 * reported and the game goes on without it.
 */
public final class Music {
    public boolean enabled = false;
    private Player player = null;

    /**
     * Plays the MIDI resource from its start, loops times (-1 for ever), only while enabled.
     */
    public final void play(String music, int loops) {
        if (!this.enabled) {
            return;
        }
        // The previous player is closed first, so only one player holds the audio at a time.
        this.close();
        try {
            this.player = Manager.createPlayer(this.getClass().getResourceAsStream(music), "audio/midi");
            // If createPlayer throws, player stays null after the close above, and later pause and
            // resume then do nothing.
            this.player.setLoopCount(loops);
            this.player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the tune where it is.
     */
    public final void pause() {
        try {
            if (this.player != null) {
                this.player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void resume() {
        try {
            // resume also checks enabled, so turning sound off keeps a paused tune from starting
            // again.
            if (this.enabled && this.player != null) {
                this.player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the tune and winds it back to its start.
     */
    public final void stop() {
        this.pause();
        try {
            if (this.player != null) {
                this.player.setMediaTime(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void close() {
        if (this.player != null) {
            this.player.close();
            this.player = null;
        }
    }

    public static void playTitle() {
        Game.sound.play(Game.menuMusic, -1);
    }

    /**
     * A new game starts the tune again from its start.
     */
    public static void reset() {
        playTitle();
    }

    public static void stopAll() {
        Game.sound.stop();
    }
}
