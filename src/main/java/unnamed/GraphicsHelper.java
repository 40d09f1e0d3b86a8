/*
 * Thin helpers over MIDP Graphics for coloured rectangles, clipping and drawing one region of an
 * image on a 320x240 screen. Untransformed regions are drawn by clipping and offsetting the whole
 * image, which leaves the clip narrowed afterwards; transformed ones use drawRegion and then
 * restore the full-screen clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsHelper {
	public static void fillRectColor(Graphics g, int color, int x, int y, int width, int height) {
		g.setColor(color);
		g.fillRect(x, y, width, height);
	}

	public static void drawRectColor(Graphics g, int color, int x, int y, int width, int height) {
		g.setColor(color);
		g.drawRect(x, y, width, height);
	}

	public static void setClipRect(Graphics g, int x, int y, int width, int height) {
		g.setClip(x, y, width, height);
	}

	public static void resetClip(Graphics g) {
		setClipRect(g, 0, 0, 320, 240);
	}

	public static void drawAnchoredImage(Graphics g, Image image, int clipX, int clipY, int clipW, int clipH, int anchorX, int anchorY, int anchor) {
		// Turns the anchor point into the region's top-left corner: with anchorX 100 and clipW 40,
		// RIGHT gives 60 and HCENTER gives 80.
		if ((anchor & Graphics.RIGHT) == Graphics.RIGHT) {
			anchorX -= clipW;
		} else if ((anchor & Graphics.HCENTER) == Graphics.HCENTER) {
			anchorX -= clipW >> 1;
		}

		if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM) {
			anchorY -= clipH;
		} else if ((anchor & Graphics.VCENTER) == Graphics.VCENTER) {
			anchorY -= clipH >> 1;
		}

		setClipRect(g, anchorX, anchorY, clipW, clipH);
		// Offsetting the full image by the region origin shows only the clipped region.
		g.drawImage(image, anchorX - clipX, anchorY - clipY, Graphics.TOP | Graphics.LEFT);
	}

	public static void drawImageRegion(Graphics g, Image image, int clipX, int clipY, int clipW, int clipH, int transform, int x, int y, int anchor) {
		// Transform 0 takes the clip-and-offset path, so the clip stays set to the region after
		// this call.
		if (transform == 0) {
			drawAnchoredImage(g, image, clipX, clipY, clipW, clipH, x, y, anchor);
		} else {
			g.drawRegion(image, clipX, clipY, clipW, clipH, transform, x, y, anchor);
			resetClip(g);
		}
	}
}
