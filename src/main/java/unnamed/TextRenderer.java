/*
 * Lays out and draws text in a given font. wrap splits a string into lines for a width, and
 * drawLines places those lines as one block by an anchor. drawText sets the font and colour and
 * draws one line, and fillBar fills a rectangle in one colour.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Wraps text into lines and draws it.
 */
public final class TextRenderer {
    /**
     * Breaks text at spaces into lines no wider than width, as far as its words allow: a word
     * wider than width stands alone on its line. An empty text gives no line.
     */
    public static Vector wrap(String text, Font font, int width) {
        Vector lines = new Vector();
        int length = text.length();
        int start = 0;
        while (start < length) {
            // Each line starts with at least one word, taken whatever its width; the inner loop
            // then adds words while the text up to the next space still fits.
            int end = text.indexOf(' ', start);
            if (end == -1) {
                end = length;
            }
            while (end < length) {
                int next = text.indexOf(' ', end + 1);
                if (next == -1) {
                    next = length;
                }
                // Suppose only "ab cd" of "ab cd ef" fits: the first line is "ab cd", start moves
                // past the space to 6, and "ef" forms the second line.
                if (font.substringWidth(text, start, next - start) > width) {
                    break;
                }
                end = next;
            }
            lines.addElement(text.substring(start, end));
            // end + 1 skips the breaking space; a trailing space just ends the loop, since start
            // then equals length.
            start = end + 1;
        }
        return lines;
    }

    /**
     * The anchor's vertical bit places the whole block at y (VCENTER centres it, BOTTOM ends it
     * there); its horizontal bits place each line at x.
     */
    public static void drawLines(Graphics g, Vector lines, Font font, int x, int y, int anchor, int color) {
        int lineHeight = font.getHeight();
        if ((anchor & Graphics.VCENTER) != 0) {
            // The division comes after the multiplication: 3 lines of height 13 move y up 19
            // pixels.
            y -= lines.size() * lineHeight / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= lines.size() * lineHeight;
        }
        int horizontal = anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT);
        if (horizontal == 0) {
            // Each line then always gets one horizontal bit together with TOP, as drawString
            // needs.
            horizontal = Graphics.LEFT;
        }
        for (int i = 0; i < lines.size(); i++) {
            drawText(g, (String) lines.elementAt(i), font, x, y + i * lineHeight, horizontal | Graphics.TOP, color);
        }
    }

    public static void drawText(Graphics g, String text, Font font, int x, int y, int anchor, int color) {
        g.setFont(font);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    public static void fillBar(Graphics g, int x, int y, int width, int height, int color) {
        GraphicsHelper.fillRectColor(g, color, x, y, width, height);
    }
}
