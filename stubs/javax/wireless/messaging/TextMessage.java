/*
 * Lacks getPayloadText, which WMA's TextMessage also declares.
 */
package javax.wireless.messaging;

/**
 * Stand-in for the WMA text message, which no registry serves: the members the game calls.
 */
public interface TextMessage extends Message {
    void setPayloadText(String text);
}
