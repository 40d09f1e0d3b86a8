/*
 * Walks the play, story, stage-select and challenge menus by key, checking which screen each
 * choice leads to and the Game fields that gate or change it. All tests share one launched game
 * and its static fields, so each test sets the fields it relies on before Play.menus opens its
 * screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenusTest {
    @BeforeClass
    public static void start() throws Exception {
        Play.start();
    }

    @Test
    public void playShowsStoryFramesThenPlayMenu() throws Exception {
        // Play on the main menu shows story frames on 102. LEFT_SOFT and FIRE each move frameIndex
        // on by one, and a key on the third frame leads to the play menu, 103. RIGHT_SOFT reaches
        // 103 at once.
        Play.menus(4);
        Play.key(Play.FIRE);
        Play.screen(102);
        assertEquals(0, GameScreen.frameIndex);
        Play.key(Play.LEFT_SOFT);
        assertEquals(1, GameScreen.frameIndex);
        Play.key(Play.FIRE);
        assertEquals(2, GameScreen.frameIndex);
        Play.key(Play.FIRE);
        Play.screen(103);

        Play.menus(4);
        Play.key(Play.FIRE);
        Play.screen(102);
        Play.key(Play.RIGHT_SOFT);
        Play.screen(103);
        Play.key(Play.FIRE);
        Play.screen(104);
    }

    @Test
    public void challengeIsLockedUpToThreeStages() throws Exception {
        // With 3 stages unlocked, the second play item shows the locked text on 111. Raising the
        // count to 4 while that text shows lets the same choice reach 105, so the lock is read
        // again on each choice.
        Game.unlockedStages = 3;
        Play.menus(103);
        Play.key(Play.DOWN, Play.FIRE);
        Play.screen(111);
        assertEquals(Play.wrapped(StageIds.CHALLENGE_LOCKED), Play.shown());
        Game.unlockedStages = 4;
        Play.key(Play.LEFT_SOFT);
        Play.screen(103);
        Play.key(Play.DOWN, Play.FIRE);
        Play.screen(105);
    }

    @Test
    public void storyWithoutSave() throws Exception {
        Game.hasSavedGame = false;
        Game.unlockedStages = 3;
        Game.selectedStage = 2;
        Play.menus(104);
        Play.key(Play.DOWN, Play.FIRE);
        Play.screen(109);
        assertEquals(Play.wrapped(StageIds.NO_SAVE_TEXT), Play.shown());
        Play.key(Play.LEFT_SOFT);
        Play.screen(104);
        // Without a save, the first item starts a new story at once and resets unlockedStages to 1
        // and selectedStage to 0.
        Play.key(Play.FIRE);
        Play.screen(5);
        assertEquals(1, Game.unlockedStages);
        assertEquals(0, Game.selectedStage);
        assertFalse(Game.hasSavedGame);
    }

    @Test
    public void storyWithSave() throws Exception {
        Game.hasSavedGame = true;
        Game.unlockedStages = 3;
        Play.menus(104);
        Play.key(Play.DOWN, Play.FIRE);
        Play.screen(5);
        Play.key(Play.LEFT_SOFT);
        Play.screen(104);
        // With a save, the first item asks first, on 21. LEFT_SOFT declines and goes to the main
        // menu with progress kept; RIGHT_SOFT accepts and resets it.
        Play.key(Play.FIRE);
        Play.screen(21);
        Play.key(Play.LEFT_SOFT);
        Play.screen(4);
        assertEquals(3, Game.unlockedStages);
        Play.menus(104);
        Play.key(Play.FIRE, Play.RIGHT_SOFT);
        Play.screen(5);
        assertEquals(1, Game.unlockedStages);
        assertFalse(Game.hasSavedGame);
    }

    @Test
    public void stageSelectLocksStagesAboveUnlocked() throws Exception {
        for (int unlocked = 1; unlocked <= 3; unlocked++) {
            for (int stage = 0; stage < 3; stage++) {
                // Each round reopens stage select with the cursor on stage 0, so that many DOWNs
                // reach the stage. For example, unlocked 2 and stage 2 fails 2 < 2 and gives the
                // locked screen 110.
                Game.unlockedStages = unlocked;
                Play.menus(5);
                for (int i = 0; i < stage; i++) {
                    Play.key(Play.DOWN);
                }
                Play.key(Play.FIRE);
                // FIRE on an open stage falls back to the header: Back to the story menu.
                Play.screen(stage < unlocked ? 104 : 110);
            }
        }
        Play.key(Play.LEFT_SOFT);
        Play.screen(5);
        // RIGHT_SOFT opens the info of the stage under the cursor on 25. Info strings follow
        // STAGE_INFO in stage order, so stage 1 shows STAGE_INFO + 1.
        Play.key(Play.DOWN, Play.RIGHT_SOFT);
        Play.screen(25);
        assertEquals(1, Game.selectedStage);
        assertEquals(Play.wrapped(StageIds.STAGE_INFO + 1), Play.shown());
        Play.key(Play.LEFT_SOFT);
        Play.screen(103);
    }

    @Test
    public void challengeModesEachWithTickerAndStages() throws Exception {
        for (int mode = 0; mode < 3; mode++) {
            Play.menus(105);
            assertTicking();
            for (int i = 0; i < mode; i++) {
                Play.key(Play.DOWN);
            }
            Play.key(Play.FIRE);
            Play.screen(106 + mode);
            assertEquals(106 + mode, GameScreen.currentMenu);
            assertEquals(Game.getString(StageIds.STAGE_1) + "\n" + Game.getString(StageIds.STAGE_2) + "\n" + Game.getString(StageIds.STAGE_3) + "\n", Play.shown());
            assertTicking();
            Play.key(Play.DOWN, Play.DOWN, Play.RIGHT_SOFT);
            Play.screen(25);
            assertEquals(2, Game.selectedStage);
        }
    }

    private static void assertTicking() throws Exception {
        // Passes once tickerX drops below its value at the call, so the ticker must be moving
        // left; until fails after ten seconds otherwise.
        int x = GameScreen.tickerX;
        Play.until(() -> GameScreen.tickerX < x);
    }

    @Test
    public void pauseShowsPauseScreenUntilAnyKey() throws Exception {
        Game.unlockedStages = 4;
        Play.menus(105);
        Play.game.hideNotify();
        Play.screen(24);
        // A second pause on the pause screen keeps the screen to return to.
        Play.game.hideNotify();
        // showNotify alone keeps the pause screen up; only a key leaves it, back to 105.
        Play.game.showNotify();
        Play.key(Play.DOWN);
        Play.screen(105);
    }
}
