/*
 * Loads frame rectangles from a .dat resource and draws one frame's region of a shared image at a
 * time through GraphicsHelper.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames cut from one image. The .dat file holds a short frame count, then four shorts a frame:
 * x, y, width and height of its rectangle in the image.
 */
public final class Sprite {
    private final Image image;
    private final short[] rects;

    public Sprite(String path, Image image) throws IOException {
        this.image = image;
        DataInputStream in = new DataInputStream(this.getClass().getResourceAsStream(path));
        try {
            // A negative count makes the array size negative and throws, and a file shorter than
            // its count claims throws EOFException from readShort. Either way the stream is closed
            // in finally.
            this.rects = new short[in.readShort() * 4];
            for (int i = 0; i < this.rects.length; i++) {
                this.rects[i] = in.readShort();
            }
        } finally {
            in.close();
        }
    }

    public final int getFrameCount() {
        return this.rects.length / 4;
    }

    /**
     * Draws the frame centred on x with its top at y: the menu cursor, the one caller that runs,
     * passes the top of its 26-pixel frame. flag is unused. The clip is put back to the screen
     * afterwards, so the rows drawn after the cursor stay visible.
     */
    public final void drawFrame(Graphics g, int frame, int transform, int x, int y, boolean flag) {
        // Frame n starts at index n * 4, so frame 3 reads rects 12 to 15; a frame at or past
        // getFrameCount throws.
        int i = frame * 4;
        GraphicsHelper.drawImageRegion(g, this.image, this.rects[i], this.rects[i + 1], this.rects[i + 2], this.rects[i + 3], transform, x, y, Graphics.TOP | Graphics.HCENTER);
        GraphicsHelper.resetClip(g);
    }
}
