/*
 * Watches the first launch from the splash to the main menu. It samples the centre pixel and
 * expects three colours, the first two held at least 900 ms each, before the loading image
 * appears. It then checks that the title's soft keys choose sound on or off before the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StartTest {
    @Test
    public void logosThenLoadingThenTitleThenMainMenu() throws Exception {
        Play.launch();
        List<Integer> colors = new ArrayList<Integer>();
        List<Long> times = new ArrayList<Long>();
        int stage = -1;
        // Needs a JVM where the game has not yet started. If the menu is already built, this loop
        // never runs, the list stays empty and times.get fails.
        while (GameScreen.menu == null) {
            int color = Play.pixel(160, 120);
            // Once the loading image is there, the splash has gone.
            if (LoadingScreen.loadingImage == null) {
                if (colors.isEmpty() || colors.get(colors.size() - 1) != color) {
                    colors.add(color);
                    times.add(System.currentTimeMillis());
                }
            } else {
                stage = LoadingScreen.stage;
            }
            Thread.sleep(20);
        }
        assertEquals("[2121888, 10493984, 2129984]", colors.toString());
        assertTrue(times.get(2) - times.get(1) >= 900 && times.get(1) - times.get(0) >= 900);
        assertTrue(stage >= StageIds.STAGE_0 && stage <= StageIds.STAGE_7);
        Play.screen(0);
        assertEquals(Game.getString(StageIds.TITLE) + "\n", Play.shown());

        Play.key(Play.RIGHT_SOFT);
        Play.screen(3);
        assertTrue(Game.sound.enabled);
        Play.until(() -> GameScreen.roleX == 60);
        Play.key(Play.FIRE);
        Play.screen(4);

        Play.menus(-1);
        Play.key(Play.LEFT_SOFT);
        Play.screen(3);
        assertFalse(Game.sound.enabled);
        // LEFT_SOFT, like FIRE above, leaves screen 3 for the main menu.
        Play.until(() -> GameScreen.roleX == 60);
        Play.key(Play.LEFT_SOFT);
        Play.screen(4);
    }
}
