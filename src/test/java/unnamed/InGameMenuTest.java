/*
 * Walks every item of in-game menu 13 from a stage. Continue unpauses and Sound flips its label.
 * Help shows the help text as screen 17, Main menu asks on 15 and returns to menu screen 4, and
 * Exit asks on 16 and stops both the game and the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class InGameMenuTest {
    @Test
    public void continueSoundHelpMainMenuExit() throws Exception {
        Play.start();
        Game.unlockedStages = 1;
        Play.stage(0);
        Play.key(Play.RIGHT_SOFT);
        Play.screen(13);
        Play.key(Play.FIRE);
        Play.until(() -> !Game.paused);
        Play.key(Play.RIGHT_SOFT);
        Play.screen(13);

        String sound = Game.getString(StageIds.SOUND);
        String flipped = sound + Game.getString(Game.sound.enabled ? StageIds.OFF : StageIds.ON);
        Play.key(Play.DOWN, Play.FIRE);
        // The second row's label is the SOUND string followed by the ON or OFF word opposite to
        // the setting read before the toggle.
        Play.until(() -> Play.shown().split("\n")[1].equals(flipped));
        Play.key(Play.DOWN, Play.FIRE);
        Play.screen(17);
        assertEquals(Play.wrapped(StageIds.HELP_TEXT), Play.shown());
        Play.key(Play.LEFT_SOFT);
        Play.screen(13);

        Play.key(Play.DOWN, Play.DOWN, Play.DOWN, Play.FIRE);
        Play.screen(15);
        // On a confirmation the left soft key goes back to menu 13; the right one accepts.
        Play.key(Play.LEFT_SOFT);
        Play.screen(13);
        Play.key(Play.DOWN, Play.DOWN, Play.DOWN, Play.FIRE);
        Play.screen(15);
        Play.key(Play.RIGHT_SOFT);
        Play.screen(4);
        assertFalse(Game.paused);

        Play.stage(0);
        Play.key(Play.RIGHT_SOFT);
        Play.screen(13);
        Play.key(Play.DOWN, Play.DOWN, Play.DOWN, Play.DOWN, Play.FIRE);
        Play.screen(16);
        Play.key(Play.RIGHT_SOFT);
        assertFalse(Game.running);
        assertFalse(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
    }
}
