/*
 * Holds key state between the event thread and the game thread. Game's key handlers write pending
 * and held, and latch moves pending into pressed once per frame. Screens read the result during
 * that frame.
 */
package unnamed;

/**
 * The keys as bits, fed by Game: up 1, down 2, left 4, right 8, FIRE 0x10000, right soft key
 * 0x20000, left soft key 0x40000. A press counts for the frame after it, so a tap shorter than a
 * frame still counts, as pressed and as held.
 */
public final class Input {
    private static int pending = 0;
    private static int pressed = 0;
    private static int held = 0;

    static synchronized void press(int mask) {
        pending |= mask;
        held |= mask;
    }

    static synchronized void release(int mask) {
        held &= ~mask;
    }

    /**
     * Game calls this before each frame: what was pressed since the last one counts now.
     */
    static synchronized void latch() {
        // pressed keeps only the presses since the previous latch, so isPressed is true for
        // exactly one frame per press.
        pressed = pending;
        pending = 0;
    }

    public static boolean isPressed(int mask) {
        return (pressed & mask) != 0;
    }

    public static boolean isHeld(int mask) {
        return ((held | pressed) & mask) != 0;
    }

    public static boolean anyKeyPressed() {
        return pressed != 0;
    }

    /**
     * Clearing held as well stops a key whose release was missed while the game was hidden from
     * staying down; Level calls this on pause and on resume.
     */
    public static synchronized void clear() {
        pending = 0;
        pressed = 0;
        held = 0;
    }
}
