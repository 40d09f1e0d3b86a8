/*
 * Declares only TEXT_MESSAGE, newMessage and send, unlike WMA's MessageConnection, which also
 * declares receive and more.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Stand-in for the WMA message connection, which no registry serves: the members the game calls.
 */
public interface MessageConnection extends Connection {
    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message message) throws IOException;
}
