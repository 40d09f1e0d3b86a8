/*
 * Draws a loading screen with a black 320x240 background, wrapped text for the current stage, a
 * horizontally centred image and a red progress bar. setStage picks the stage string id and loads
 * the image once, so it has to run before render draws the image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScreen {
	public static int stage = 0;

	public static Image loadingImage;

	public final void render(Graphics g, int percent) {
		try {
			// Clear screen
			GraphicsHelper.fillRectColor(g, 0, 0, 0, 320, 240);

			// Draw loading UI with progress
			drawProgress(g, percent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Indexes 0 to 7 map to their StageIds constants; any other index, negative ones included,
	 * falls back to STAGE_7.
	 */
	public static void setStage(int stageIndex) {
		switch (stageIndex) {
			case 0:
				stage = StageIds.STAGE_0;
				break;
			case 1:
				stage = StageIds.STAGE_1;
				break;
			case 2:
				stage = StageIds.STAGE_2;
				break;
			case 3:
				stage = StageIds.STAGE_3;
				break;
			case 4:
				stage = StageIds.STAGE_4;
				break;
			case 5:
				stage = StageIds.STAGE_5;
				break;
			case 6:
				stage = StageIds.STAGE_6;
				break;
			case 7:
				stage = StageIds.STAGE_7;
				break;
			default:
				stage = StageIds.STAGE_7;
		}
		try {
			if (loadingImage == null) {
				loadingImage = Image.createImage("/loading.png");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void drawProgress(Graphics g, int percent) {
		// barY leaves Game.barHeight plus 4 px below the bar; multiplying by 41 and shifting right
		// by 12 approximates dividing by 100, so percent 50 gives 90 px and 100 gives 180.
		int barY = 240 - Game.barHeight - 4;
		// Scales percent (0-100) to the 180 px bar width
		int barWidth = (180 * percent * 41) >> 12;

		TextRenderer.drawLines(
				g,
				TextRenderer.wrap(
						Game.getString(stage),
						Game.font,
						Game.lineWidth
				),
				Game.font,
				160,
				120,
				17,
				0xFFFFFF
		);
		g.drawImage(loadingImage, (320 - loadingImage.getWidth()) >> 1, 1, 0);
		GraphicsHelper.drawRectColor(g, 0xFFFFFF, 68, barY - 2, 183, 6);
		GraphicsHelper.fillRectColor(g, 0xFF0000, 70, barY, barWidth, 3);
	}
}
