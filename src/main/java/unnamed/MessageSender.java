/*
 * Sends the activation SMS through the Wireless Messaging API and keeps, in statics, the state the
 * send dialog reads and writes between frames. That state covers whether the dialog is active,
 * which action and send type it carries, whether the player confirmed, and the lines shown on
 * failure or for more information. The four public send methods differ only in how many messages
 * they send (1, 2, 3 and 1), and all go through send.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends the activation text messages through WMA, and holds the send dialog's state, which every
 * SendDialog shares. Each channel sends its number of messages and returns 0 when all were sent, 1
 * when only some, 2 when none.
 */
public final class MessageSender {
    public static final String NUMBER = "0000";
    public static final String TEXT = "KICHHOAT";
    public static boolean active = false;
    /**
     * The action id the open dialog carries; ActivationTest sees 14 after opening the dialog from
     * menu 25.
     */
    public static byte actionId = 0;
    public static byte sendType = 0;
    public static boolean confirmed = false;
    public static String[] failureLines = new String[] {
        "",
        "",
        "Tin nh\u1eafn ch\u01b0a \u0111\u01b0\u1ee3c g\u1eedi.",
        "H\u00e3y ki\u1ec3m tra t\u00e0i kho\u1ea3n",
        "v\u00e0 th\u1eed l\u1ea1i sau."
    };
    public static String moreText = "\u0110\u1ec3 k\u00edch ho\u1ea1t tr\u00f2 ch\u01a1i, b\u1ea1n c\u1ea7n g\u1eedi tin nh\u1eafn "
            + TEXT + " \u0111\u1ebfn s\u1ed1 " + NUMBER + ". M\u1ed7i tin nh\u1eafn \u0111\u01b0\u1ee3c t\u00ednh ph\u00ed theo bi\u1ec3u ph\u00ed "
            + "c\u1ee7a nh\u00e0 m\u1ea1ng. N\u1ebfu tin nh\u1eafn kh\u00f4ng g\u1eedi \u0111\u01b0\u1ee3c, h\u00e3y ki\u1ec3m tra t\u00e0i kho\u1ea3n, "
            + "s\u00f3ng \u0111i\u1ec7n tho\u1ea1i v\u00e0 c\u00e0i \u0111\u1eb7t tin nh\u1eafn c\u1ee7a m\u00e1y, r\u1ed3i th\u1eed l\u1ea1i. Sau khi "
            + "k\u00edch ho\u1ea1t, b\u1ea1n c\u00f3 th\u1ec3 ch\u01a1i t\u1ea5t c\u1ea3 c\u00e1c m\u00e0n v\u00e0 c\u00e1c ch\u1ebf \u0111\u1ed9 th\u1eed th\u00e1ch "
            + "m\u00e0 kh\u00f4ng c\u1ea7n g\u1eedi th\u00eam tin nh\u1eafn n\u00e0o. M\u1ecdi th\u1eafc m\u1eafc xin li\u00ean h\u1ec7 "
            + "b\u1ed9 ph\u1eadn h\u1ed7 tr\u1ee3 kh\u00e1ch h\u00e0ng c\u1ee7a nh\u00e0 m\u1ea1ng. Tin nh\u1eafn k\u00edch ho\u1ea1t ch\u1ec9 c\u1ea7n g\u1eedi m\u1ed9t l\u1ea7n cho m\u1ed7i m\u00e1y; "
            + "n\u1ebfu \u0111\u00e3 g\u1eedi m\u00e0 tr\u00f2 ch\u01a1i ch\u01b0a m\u1edf, \u0111\u1eebng g\u1eedi l\u1ea1i ngay m\u00e0 h\u00e3y ch\u1edd v\u00e0i ph\u00fat r\u1ed3i th\u1eed l\u1ea1i. "
            + "C\u1ea3m \u01a1n b\u1ea1n \u0111\u00e3 ch\u01a1i.";

    public final int sendFirstChannel(byte action) {
        return this.send(1, action);
    }

    public final int sendSecondChannel(byte action) {
        return this.send(2, action);
    }

    public final int sendThirdChannel(byte action) {
        return this.send(3, action);
    }

    public final int sendExtraChannel(byte action) {
        return this.send(1, action);
    }

    private int send(int count, byte action) {
        int sent = 0;
        MessageConnection connection = null;
        try {
            // One connection serves all count messages and is closed in finally, including when it
            // opened but every send failed.
            connection = (MessageConnection) Connector.open("sms://" + NUMBER);
            for (int i = 0; i < count; i++) {
                // Each send has its own try, so one failed message does not stop the rest: with
                // count 2 and the first failing, the second is still attempted.
                try {
                    TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
                    // The payload is TEXT, a space and the action in decimal, so action 14 sends
                    // TEXT followed by " 14".
                    message.setPayloadText(TEXT + " " + action);
                    connection.send(message);
                    sent++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With count 3, three sent gives 0, one or two gives 1, and none gives 2. count is never 0
        // here, so 0 always means every message went through.
        return sent == count ? 0 : (sent > 0 ? 1 : 2);
    }
}
