/*
 * Drives the game through Play in the emulator to check the activation dialog on menu 25: a failed
 * send, a long scrolling text, a paid send that opens the stage, and the send counts. Before each
 * test the credit is 0, activation is off, two stages are open and the menus stand at screen 25.
 * The credit set with Connection.setCredit is how many messages the emulated network accepts
 * across sends, as sendCountsWhatTheNetworkTook shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class ActivationTest {
    @BeforeClass
    public static void start() throws Exception {
        Play.start();
    }

    @Before
    public void trial() throws Exception {
        Connection.setCredit(0);
        Game.activationState = 0;
        Game.unlockedStages = 2;
        Game.selectedStage = 0;
        Play.menus(25);
    }

    private static Object state() throws Exception {
        // state, lines and scroll are private dialog fields read through Play.field; state 27
        // follows a failed send and 30 a successful one.
        return Play.field(Game.dialogs, "state");
    }

    @Test
    public void unpaidSendFailsAndLeadsBackToPlayMenu() throws Exception {
        Play.key(Play.RIGHT_SOFT);
        Play.until(() -> Game.dialogOpen);
        assertEquals(4, Game.messageLines.length);
        assertEquals((byte) 14, MessageSender.actionId);
        Play.key(Play.LEFT_SOFT);
        // Credit 0 makes every message fail, so the dialog shows the very failureLines array.
        Play.until(() -> state().equals((byte) 27));
        assertSame(MessageSender.failureLines, Play.field(Game.dialogs, "lines"));
        Play.key(Play.LEFT_SOFT);
        assertEquals((byte) 28, state());
        Play.key(Play.DOWN);
        assertEquals(1, Play.field(Game.dialogs, "scroll"));
        Play.key(Play.RIGHT_SOFT);
        Play.screen(103);
        assertFalse(Game.dialogOpen);
        assertEquals(0, Game.activationState);

        Play.menus(25);
        Play.key(Play.RIGHT_SOFT);
        Play.until(() -> Game.dialogOpen);
        // Declining with the right soft key sends nothing and also leads to screen 103.
        Play.key(Play.RIGHT_SOFT);
        Play.screen(103);
        assertFalse(Game.dialogOpen);
    }

    @Test
    public void longTextScrollsDown() throws Exception {
        String text = Game.getString(StageIds.HELP_TEXT) + Game.getString(StageIds.ABOUT_TEXT);
        Game.messageLines = Game.dialogs.open(true, text, (byte) 14, (byte) 2);
        // The text has more lines than fit in 240 pixels less one row, so DOWN can scroll.
        assertTrue(Game.messageLines.length > 240 / Game.lineHeight - 1);
        Play.key(Play.DOWN, Play.DOWN, Play.UP);
        assertEquals(1, Play.field(Game.dialogs, "scroll"));
        Play.key(Play.RIGHT_SOFT);
        Play.screen(103);
    }

    @Test
    public void paidSendActivatesAndStartGoesStraightToStage() throws Exception {
        Connection.setCredit(2);
        Play.key(Play.RIGHT_SOFT);
        Play.until(() -> Game.dialogOpen);
        Play.key(Play.LEFT_SOFT);
        Play.until(() -> state().equals((byte) 30));
        Play.key(Play.RIGHT_SOFT);
        Play.until(() -> Level.current != null);
        assertEquals(1, Game.activationState);
        assertFalse(Game.dialogOpen);

        Play.stage(0);
        assertFalse(Game.dialogOpen);
    }

    @Test
    public void startOpensStageWithoutDialogUnlessSecondStageIsTheNewest() throws Exception {
        Game.unlockedStages = 3;
        Play.stage(0);
        assertFalse(Game.dialogOpen);
        assertEquals(-1, GameScreen.screenId);
    }

    @Test
    public void sendCountsWhatTheNetworkTook() {
        MessageSender sender = new MessageSender();
        Connection.setCredit(1);
        // Credit 1 lets one of two messages through, which is a partial send, and leaves none for
        // the next send, which then reports 2.
        assertEquals(1, sender.sendSecondChannel((byte) 14));
        assertEquals(2, sender.sendFirstChannel((byte) 14));
        Connection.setCredit(3);
        assertEquals(0, sender.sendThirdChannel((byte) 14));
        Connection.setCredit(1);
        assertEquals(0, sender.sendExtraChannel((byte) 14));
    }
}
