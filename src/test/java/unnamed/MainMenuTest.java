/*
 * Drives the main menu, screen 4, by key and checks what it shows: the sound item flips between
 * its on and off text, help and about open wrapped text that scrolls one line per key, and exit
 * asks before it stops the game and the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class MainMenuTest {
    @Test
    public void soundFlipsHelpAndAboutScrollExitAsks() throws Exception {
        Play.menus(4);
        String sound = Game.getString(StageIds.SOUND);
        String others = Game.getString(StageIds.HELP) + "\n" + Game.getString(StageIds.ABOUT) + "\n" + Game.getString(StageIds.EXIT) + "\n";
        String play = Game.getString(StageIds.PLAY) + "\n" + sound;
        assertEquals(play + Game.getString(StageIds.OFF) + "\n" + others, Play.shown());
        Play.key(Play.DOWN, Play.FIRE);
        Play.shows(play + Game.getString(StageIds.ON) + "\n" + others);
        Play.key(Play.FIRE);
        Play.shows(play + Game.getString(StageIds.OFF) + "\n" + others);

        // Help opens 6 and about opens 8, hence 6 + 2 * i. The test expects the cursor back on the
        // first item whenever screen 4 returns, so the two DOWNs here and one more DOWN in the
        // next round reach about.
        int[] texts = {StageIds.HELP_TEXT, StageIds.ABOUT_TEXT};
        for (int i = 0; i < texts.length; i++) {
            Play.key(Play.DOWN, Play.FIRE);
            Play.screen(6 + 2 * i);
            assertEquals(Play.wrapped(texts[i]), Play.shown());
            Play.key(Play.DOWN, Play.DOWN);
            assertEquals(2, Play.field(GameScreen.menu, "scrollTop"));
            Play.key(Play.UP);
            assertEquals(1, Play.field(GameScreen.menu, "scrollTop"));
            Play.key(Play.LEFT_SOFT);
            Play.screen(4);
            Play.key(Play.DOWN, Play.DOWN);
        }

        Play.key(Play.DOWN, Play.DOWN, Play.FIRE);
        Play.screen(9);
        assertEquals(Play.wrapped(StageIds.EXIT_CONFIRM), Play.shown());
        Play.key(Play.LEFT_SOFT);
        Play.screen(4);
        // Four DOWNs from the first item reach exit, the fifth item.
        Play.key(Play.DOWN, Play.DOWN, Play.DOWN, Play.DOWN, Play.FIRE);
        Play.screen(9);
        Play.key(Play.RIGHT_SOFT);
        assertFalse(Game.running);
        assertFalse(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
    }
}
