package javax.wireless.messaging;

/**
 * Stand-in for the WMA message type, which no registry serves: a message that a
 * MessageConnection sends. The game calls none of its members.
 */
public interface Message {
}
