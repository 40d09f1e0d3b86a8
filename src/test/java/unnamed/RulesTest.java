/*
 * Checks menu and wrapping rules with the game loop stopped. Each step presses, releases and
 * latches Input itself, then calls handleInput, so results depend only on these calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {
    @BeforeClass
    public static void start() throws Exception {
        Play.start();
        // The loop stops, so that these tests alone feed Input.
        Game.running = false;
        // Gives the loop time to see that running is false before the tests touch Input.
        Thread.sleep(200);
    }

    /**
     * One whole key tap, latched before handleInput reads it. The return is the chosen action id,
     * or -1 for none.
     */
    private static int step(ListMenu menu, int key) {
        Input.press(key);
        Input.release(key);
        Input.latch();
        return menu.handleInput();
    }

    @Test
    public void cursorMovesToMiddleRowThenListScrolls() throws Exception {
        ListMenu menu = new ListMenu(null);
        for (int i = 0; i < 10; i++) {
            menu.addItem(new MenuItem(menu, "item " + i, 100 + i));
        }
        menu.showMenu();
        assertEquals(7, GameScreen.rowsPerPage);
        StringBuffer path = new StringBuffer();
        for (int i = 0; i < 10; i++) {
            step(menu, 2);
            path.append(menu.selectedIndex).append('/').append(Play.field(menu, "scrollTop")).append(' ');
        }
        // With 7 rows, the cursor moves down to row 3, then the list scrolls until its top is 3
        // (10 items less 7 rows), then the cursor goes on to row 6. The item is top plus row, so 3
        // + 6 gives item 9 and action 109.
        assertEquals("1/0 2/0 3/0 3/1 3/2 3/3 4/3 5/3 6/3 6/3 ", path.toString());
        assertEquals(109, step(menu, 0x10000));
        path.setLength(0);
        for (int i = 0; i < 10; i++) {
            step(menu, 1);
            path.append(menu.selectedIndex).append('/').append(Play.field(menu, "scrollTop")).append(' ');
        }
        assertEquals("5/3 4/3 3/3 3/2 3/1 3/0 2/0 1/0 0/0 0/0 ", path.toString());
        // At top 0 and row 0 this gives item 0's action; with no footer set, 0x20000 gives -1.
        assertEquals(100, step(menu, 0x40000));
        assertEquals(-1, step(menu, 0x20000));
    }

    @Test
    public void textListScrollsWhileKeyHeldAndSoftKeysGiveHeaderAndFooter() throws Exception {
        ListMenu menu = new ListMenu(null);
        Vector lines = new Vector();
        for (int i = 0; i < 9; i++) {
            lines.addElement("line " + i);
        }
        menu.setItems(lines);
        Input.press(2);
        for (int i = 0; i < 4; i++) {
            Input.latch();
            menu.handleInput();
        }
        Input.release(2);
        // Held over four latched frames, the key scrolls to 2, which is also the last possible top
        // for 9 lines in 7 rows.
        assertEquals(2, Play.field(menu, "scrollTop"));
        // Plain text lines are not items, so the key that chose an item above chooses nothing
        // here.
        assertEquals(-1, step(menu, 0x40000));
        menu.setHeader(new MenuItem(menu, "back", 4));
        menu.setFooter(new MenuItem(menu, "yes", 10));
        assertEquals(4, step(menu, 0x10000));
        assertEquals(10, step(menu, 0x20000));
    }

    @Test
    public void wrapBreaksAtSpacesWithinWidth() {
        int width = Game.font.stringWidth("aaa bbb");
        assertEquals("[aaa bbb, ccc]", TextRenderer.wrap("aaa bbb ccc", Game.font, width).toString());
        // A word wider than the width is not split; it takes a line of its own.
        assertEquals("[a, longerword, b]", TextRenderer.wrap("a longerword b", Game.font, Game.font.stringWidth("long")).toString());
        assertEquals(0, TextRenderer.wrap("", Game.font, width).size());
        Vector lines = TextRenderer.wrap(Game.getString(StageIds.HELP_TEXT), Game.font, Game.lineWidth);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            // Every line fits, and joining the lines with single spaces gives the text back, so
            // wrapping drops only the spaces where it breaks.
            assertEquals(true, Game.font.stringWidth(line) <= Game.lineWidth);
            joined.append(i == 0 ? "" : " ").append(line);
        }
        assertEquals(Game.getString(StageIds.HELP_TEXT), joined.toString());
    }
}
