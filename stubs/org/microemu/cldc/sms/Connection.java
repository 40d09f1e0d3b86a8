package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * Stand-in for the SMS network and its premium billing, which are not here. MicroEmulator's
 * Connector opens sms:// addresses through this class name. The account holds no paid credit, so
 * every send is refused; only a test's own call to setCredit gives it credit, one message each.
 */
public class Connection implements ClosedConnection, MessageConnection {
    private static int credit = 0;
    private String address = null;

    public static synchronized void setCredit(int messages) {
        credit = messages;
    }

    public javax.microedition.io.Connection open(String name) {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    /**
     * The type argument is ignored and a text message always comes back, unlike WMA, which throws
     * IllegalArgumentException for a type other than text or binary.
     */
    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) throws IOException {
        synchronized (Connection.class) {
            if (credit <= 0) {
                throw new IOException("not paid: message to " + this.address + " refused");
            }
            credit--;
        }
    }

    public void close() {}

    private static final class Text implements TextMessage {
        private String payload = null;

        public void setPayloadText(String text) {
            this.payload = text;
        }
    }
}
