/*
 * Runs a full-screen dialog that shows a message text and, on the left soft key, sends it through
 * MessageSender on a background thread, then shows a sending, success, retry or failure page. open
 * stores the ids in MessageSender's static fields, sets Game.dialogOpen and returns the text split
 * into fixed-width lines, which the caller passes back into paint. state selects both the page
 * painted and the key handler; processState sets it from the send result, and confirm or cancel
 * act on MessageSender.actionId before clearing MessageSender.active and Game.dialogOpen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SendDialog {
    private MessageSender settings = new MessageSender();
    /**
     * Page codes: 1 text, 0 sending, 27 failure, 28 more text, 29 retry, 30 success.
     */
    private byte state = 1;
    /**
     * Key codes compared with the value passed to keyPressed to detect the left and right soft
     * keys.
     */
    private int leftSoftKey = -6;
    private int rightSoftKey = -7;
    private int width = 320;
    private int height = 240;
    /**
     * Lines for the failure and more pages; the text page draws the array passed to paint instead.
     */
    private String[] lines;
    private int scroll = 0;
    private int visibleLines = 0;

    public final String[] open(boolean active, String str, byte actionA, byte actionB) {
        MessageSender.active = active;
        MessageSender.actionId = actionA;
        MessageSender.sendType = actionB;
        this.state = 1;
        this.scroll = 0;
        // One line is held back; with lineHeight 20 this gives 11 visible lines.
        this.visibleLines = this.height / Game.lineHeight - 1;
        Game.dialogOpen = true;
        System.out.println("str : " + str);
        return this.splitLines(str);
    }

    /**
     * The lines argument is used only on the text page.
     */
    public final void paint(Graphics g, String[] lines) {
        switch (this.state) {
            case 0:
                this.paintSending(g);
                return;
            case 1:
                this.paintText(g, lines);
                return;
            case 27:
                this.paintFailure(g);
                return;
            case 28:
                this.paintMore(g);
                return;
            case 29:
                this.paintRetry(g);
                return;
            case 30:
                this.paintSuccess(g);
                return;
            default:
                return;
        }
    }

    public final void keyPressed(int i) {
        switch (this.state) {
            case 0:
                // While sending, keys still go to the text page handler.
                this.handleTextKey(i);
                return;
            case 1:
                this.handleTextKey(i);
                return;
            case 27:
                this.handleFailureKey(i);
                return;
            case 28:
                this.handleMoreKey(i);
                return;
            case 29:
                this.handleRetryKey(i);
                return;
            case 30:
                this.handleSuccessKey(i);
                return;
            default:
                return;
        }
    }

    private void processState() {
        // Set first so paint shows the sending page while the send is in progress on the worker
        // thread.
        this.state = 0;
        int actionResult = -1;
        switch (MessageSender.sendType) {
            case 1:
                actionResult = this.settings.sendFirstChannel(MessageSender.actionId);
                break;
            case 2:
                actionResult = this.settings.sendSecondChannel(MessageSender.actionId);
                break;
            case 3:
                actionResult = this.settings.sendThirdChannel(MessageSender.actionId);
                break;
            case 11:
                actionResult = this.settings.sendExtraChannel(MessageSender.actionId);
                break;
        }
        // An unmatched sendType leaves the result at -1, which shows the failure page; results -1
        // and 2 show failureLines, 0 success, 1 retry, and any other value leaves state at 0.
        switch (actionResult) {
            case -1:
                this.scroll = 0;
                this.state = 27;
                this.lines = MessageSender.failureLines;
                return;
            case 0:
                this.state = 30;
                return;
            case 1:
                this.state = 29;
                return;
            case 2:
                this.scroll = 0;
                this.state = 27;
                this.lines = MessageSender.failureLines;
                return;
            default:
                return;
        }
    }

    private void paintText(Graphics g, String[] lines) {
        g.setColor(0);
        g.fillRect(0, 0, this.width, this.height);
        g.setColor(0xFFFFFF);
        // Anchor 36 is BOTTOM|LEFT and 40 is BOTTOM|RIGHT in MIDP Graphics, putting the labels in
        // the bottom corners.
        g.drawString("G\u1eedi", 2, this.height - 2, 36);
        g.drawString("Tho\u00e1t", this.width - 2, this.height - 2, 40);
        if (lines.length > this.visibleLines) {
            g.setColor(0xFFAAAA);
            g.drawString("8:Di chuy\u00ea\u0309n xu\u00f4\u0301ng", (this.width - TextMetrics.stringWidth("8:Di chuy\u00ea\u0309n xu\u00f4\u0301ng")) >> 1, this.height - Game.lineHeight, 36);
        }
        // The clip leaves out the bottom two lines so scrolled text cannot cover the labels and
        // hint.
        g.setClip(0, 0, this.width, this.height - Game.lineHeight * 2);
        g.setColor(0xFFFFFF);
        for (int i = 0; i + this.scroll < lines.length; i++) {
            if (lines.length > this.visibleLines) {
                g.drawString(lines[i + this.scroll], 10, 2 + i * Game.lineHeight, 0);
            } else {
                g.drawString(lines[i], 10, 2 + i * Game.lineHeight, 0);
            }
        }
        g.setClip(0, 0, this.width, this.height);
    }

    private void paintSending(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, this.width, this.height);
        g.setColor(0xFFFFFF);
        g.drawString("Th\u00f4ng tin \u0111ang \u0111\u01b0\u1ee3c g\u1eedi ...", this.width / 2, this.height / 2 - 8, 17);
    }

    private void paintRetry(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, this.width, this.height);
        g.setColor(0xFFFFFF);
        g.drawString("G\u01b0\u0309i la\u0323i", this.width / 2, this.height / 2, 17);
        g.drawString("Tr\u01a1\u0309 la\u0323i", this.width - 2, this.height - 2, 40);
    }

    private void paintSuccess(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, this.width, this.height);
        g.setColor(0xFFFFFF);
        g.drawString("G\u1eedi th\u00e0nh c\u00f4ng", this.width / 2, this.height / 2, 17);
        g.drawString("Tr\u01a1\u0309 la\u0323i", this.width - 2, this.height - 2, 40);
    }

    private void paintFailure(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, this.width, this.height);
        g.setColor(0xFFFFFF);
        g.drawString("G\u1eedi th\u1ea5t b\u1ea1i", this.width / 2, 10, 17);
        for (int i = 0; i < this.lines.length; i++) {
            g.drawString(this.lines[i], 10, 2 + i * Game.lineHeight, 0);
        }
        g.drawString("Th\u00eam", 2, this.height - 2, 36);
        g.drawString("Tr\u01a1\u0309 la\u0323i", this.width - 2, this.height - 2, 40);
    }

    private void paintMore(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, this.width, this.height);
        g.setColor(0xFFFFFF);
        g.drawString("G\u1eedi th\u00eam", this.width / 2, 10, 17);
        for (int i = 0; i + this.scroll < this.lines.length; i++) {
            if (this.lines.length > this.visibleLines) {
                g.drawString(this.lines[i + this.scroll], 10, 2 + i * Game.lineHeight, 0);
            } else {
                g.drawString(this.lines[i], 10, 2 + i * Game.lineHeight, 0);
            }
        }
        g.drawString("L\u00ean/Xu\u00f4\u0301ng", 2, this.height - 2, 36);
        g.drawString("Tr\u01a1\u0309 la\u0323i", this.width - 2, this.height - 2, 40);
    }

    private void handleTextKey(int i) {
        // The left soft key starts a new Thread that calls runState, so processState runs away
        // from the key handler.
        if (i == this.leftSoftKey) {
            this.state = 0;
            // sending runs off the UI thread
            new Thread(){
                private final SendDialog dialog;

                {
                    dialog = SendDialog.this;
                }

                public final void run() {
                    SendDialog.runState(dialog);
                }
            }
            .start();
            return;
        }
        switch (i) {
            // -7 is the same code as rightSoftKey and cancels the pending action.
            case -7:
                this.cancel(MessageSender.actionId);
                return;
            case -1:
                if (this.scroll > 0) {
                    this.scroll--;
                    return;
                } else {
                    return;
                }
            case -2:
                // Scrolling down stops once scroll + visibleLines reaches
                // Game.messageLines.length.
                if (this.scroll + this.visibleLines < Game.messageLines.length) {
                    this.scroll++;
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Undoes or aborts per action id; ids not matched only get the two flag resets below.
     */
    private void cancel(byte action) {
        switch (action) {
            case 14:
                GameScreen.openScreen(103);
                break;
            case 16:
                Game.purchaseUnlocked = false;
                break;
            case 24:
                Level.current.restore(-1);
                break;
            case 25:
                Level.exitToMenu();
                break;
            case 33:
                Game.extraUnlocked = false;
                break;
        }
        MessageSender.active = false;
        Game.dialogOpen = false;
    }

    /**
     * Applies the result of a successful send for the action id, then closes the dialog like
     * cancel.
     */
    private void confirm(byte action) {
        switch (action) {
            case 14:
                Game.activationState = 1;
                Music.stopAll();
                Game.screenManager.setScreen(3);
                break;
            case 16:
                Game.purchaseUnlocked = true;
                Level.current.unlock();
                break;
            case 23:
                Level.current.unlock();
                break;
            case 24:
                Level.current.proceed();
                break;
            case 25:
                MessageSender.confirmed = true;
                Game.paused = false;
                break;
            case 33:
                Game.extraUnlocked = true;
                break;
        }
        MessageSender.active = false;
        Game.dialogOpen = false;
    }

    private void handleSuccessKey(int i) {
        if (i == this.rightSoftKey) {
            this.confirm(MessageSender.actionId);
        }
    }

    private void handleRetryKey(int i) {
        // The retry page only offers going back, which cancels the action.
        if (i == this.rightSoftKey) {
            this.cancel(MessageSender.actionId);
        }
    }

    private void handleFailureKey(int i) {
        // The left soft key opens the more page with MessageSender.moreText split into lines.
        if (i == this.leftSoftKey) {
            this.state = 28;
            this.lines = this.splitLines(MessageSender.moreText);
        }
        if (i == this.rightSoftKey) {
            this.cancel(MessageSender.actionId);
        }
    }

    private void handleMoreKey(int i) {
        switch (i) {
            case -1:
                if (this.scroll > 0) {
                    this.scroll--;
                    break;
                }
                break;
            case -2:
                if (this.scroll + this.visibleLines < this.lines.length) {
                    this.scroll++;
                    break;
                }
                break;
        }
        if (i == this.rightSoftKey) {
            this.cancel(MessageSender.actionId);
        }
    }

    /**
     * Cuts the text into chunks of width / (charWidth + 2) characters, with no word breaks; with
     * charWidth 8 that is 32, so 70 characters give lines of 32, 32 and 6. An empty string gives
     * an empty array.
     */
    private String[] splitLines(String str) {
        Vector vector = new Vector();
        int pos = 0;
        int size = this.width / (Game.charWidth + 2);
        int l = str.length();
        while (pos < l) {
            int end = pos + size;
            if (end > l) {
                end = l;
            }
            vector.addElement(str.substring(pos, end));
            pos += size;
        }
        String[] result = new String[vector.size()];
        int m = vector.size();
        for (int i = 0; i < m; i++) {
            result[i] = (String) vector.elementAt(i);
        }
        return result;
    }

    /**
     * Static entry point called by the worker thread started in handleTextKey.
     */
    public static void runState(SendDialog dialog) {
        dialog.processState();
    }
}
