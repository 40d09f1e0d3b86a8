/*
 * Checks stage clearing and pausing with activation already on, so stage 0 opens without the
 * activation dialog. Clearing raises unlockedStages only above its current value, and hiding the
 * game opens the in-game menu once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class LevelTest {
    @BeforeClass
    public static void start() throws Exception {
        Play.start();
        Game.activationState = 1;
    }

    @Test
    public void clearingStagesOpensTheNextAndChallenge() throws Exception {
        Game.unlockedStages = 1;
        Game.hasSavedGame = false;
        Play.stage(0);
        Play.key(Play.FIRE);
        Play.screen(26);
        assertEquals(Play.wrapped(StageIds.RETURN_MESSAGE), Play.shown());
        Play.key(Play.RIGHT_SOFT);
        Play.screen(4);
        Play.menus(104);
        Play.key(Play.DOWN, Play.FIRE);
        Play.screen(5);
        Play.key(Play.DOWN, Play.FIRE);
        // Stage 2 is open: FIRE on it falls back to Back, not the locked notice.
        Play.screen(104);

        Play.stage(2);
        Play.key(Play.FIRE);
        Play.screen(26);
        // 4 is selectedStage 2 plus 2; the later clear of stage 0 would give only 2, so the count
        // stays at 4.
        assertEquals(4, Game.unlockedStages);
        Play.stage(0);
        Play.key(Play.FIRE);
        Play.screen(26);
        assertEquals(4, Game.unlockedStages);
    }

    @Test
    public void pauseInStageOpensInGameMenu() throws Exception {
        Play.stage(0);
        Play.game.hideNotify();
        Play.screen(13);
        assertTrue(Game.paused);
        // A second hide while paused keeps menu 13 rather than reopening it, and FIRE still
        // continues.
        Play.game.hideNotify();
        Play.screen(13);
        Play.key(Play.FIRE);
        Play.until(() -> !Game.paused);
    }
}
