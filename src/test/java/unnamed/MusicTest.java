/*
 * Checks the menu tune through the Player in Game.sound's private player field. The tune starts
 * only when sound is on, stops and restarts with the sound item, and pauses with the game,
 * resuming as the same Player. It is closed during a stage until the main menu plays it again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class MusicTest {
    @BeforeClass
    public static void start() throws Exception {
        Play.start();
    }

    private static Player player() throws Exception {
        return (Player) Play.field(Game.sound, "player");
    }

    private static void tuneIs(int state) throws Exception {
        // Polls until a Player exists and is in the given state. Under MMAPI, stopping a started
        // Player takes it back to PREFETCHED, which is how a stopped tune shows here.
        Play.until(() -> player() != null && player().getState() == state);
    }

    @Test
    public void titleChoiceStartsTuneOnlyWithSound() throws Exception {
        // Closing first leaves player null, so the sleep and assertNull show that choosing no
        // sound on the title creates no Player at all.
        Game.sound.close();
        Play.menus(-1);
        Play.key(Play.LEFT_SOFT);
        Play.screen(3);
        Thread.sleep(300);
        assertNull(player());
        Play.menus(-1);
        Play.key(Play.RIGHT_SOFT);
        tuneIs(Player.STARTED);
    }

    @Test
    public void soundItemStopsAndStartsTune() throws Exception {
        Game.sound.enabled = true;
        Play.menus(4);
        tuneIs(Player.STARTED);
        Play.key(Play.DOWN, Play.FIRE);
        tuneIs(Player.PREFETCHED);
        Play.until(() -> Play.shown().split("\n")[1].endsWith(Game.getString(StageIds.OFF)));
        Play.key(Play.FIRE);
        tuneIs(Player.STARTED);
        Play.until(() -> Play.shown().split("\n")[1].endsWith(Game.getString(StageIds.ON)));
    }

    @Test
    public void pausePausesTuneAndKeyResumesIt() throws Exception {
        Game.sound.enabled = true;
        Play.menus(4);
        tuneIs(Player.STARTED);
        Player tune = player();
        Play.game.hideNotify();
        Play.screen(24);
        tuneIs(Player.PREFETCHED);
        Play.key(Play.FIRE);
        Play.screen(4);
        tuneIs(Player.STARTED);
        assertEquals(tune, player());
    }

    @Test
    public void stageClosesTuneAndMainMenuPlaysItAgain() throws Exception {
        Game.sound.enabled = true;
        Game.activationState = 1;
        Play.stage(0);
        assertNull(player());
        Play.key(Play.RIGHT_SOFT);
        Play.screen(13);
        Play.key(Play.DOWN, Play.DOWN, Play.DOWN, Play.FIRE);
        Play.screen(15);
        Play.key(Play.RIGHT_SOFT);
        Play.screen(4);
        tuneIs(Player.STARTED);
    }
}
