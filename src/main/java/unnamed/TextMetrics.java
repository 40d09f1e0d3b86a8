/*
 * Measures a string's pixel width in Game.font, which the Game constructor must have set.
 */
package unnamed;

/**
 * Widths of text in the game's font.
 */
public final class TextMetrics {
    public static int stringWidth(String text) {
        return Game.font.stringWidth(text);
    }
}
