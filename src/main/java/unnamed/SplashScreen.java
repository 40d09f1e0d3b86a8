/*
 * Shows three logo images in turn, one per second, each centred on a white background, then starts
 * the title music and switches the game to screen 2. enter loads the images, records the start
 * time and sets ready; tick advances the frame by elapsed time; render draws the current frame;
 * unload drops the image references.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Screen {
    private final int[] colors = new int[] { 0xFFFFFF, 0xFFFFFF, 0xFFFFFF };
    private int frame = 0;
    /**
     * Time of the last frame change, compared with the current time by tick.
     */
    private long lastTime = 0;
    public Image[] images = null;

    public SplashScreen(Game game, int id) {
        super(game, id);
    }

    public final void enter() {
        this.loadImages();
        this.lastTime = System.currentTimeMillis();
        this.ready = true;
    }

    public final void onPause() {
        Input.clear();
        Game.paused = true;
    }

    public final void onResume() {}

    /**
     * enter must have run first, since images is null until loadImages.
     */
    public final void unload() {
        for (int i = 0; i < this.images.length; i++) {
            if (this.images[i] != null) {
                this.images[i] = null;
            }
        }
        System.gc();
    }

    public final void render(Graphics g) {
        GraphicsHelper.fillRectColor(g, this.colors[this.frame], 0, 0, 320, 240);
        g.drawImage(this.images[this.frame], (320 - this.images[this.frame].getWidth()) >> 1, (240 - this.images[this.frame].getHeight()) >> 1, 0);
    }

    public final void handleKeys() {}

    public final void tick() {
        // each logo stays for one second, then the next screen is shown
        if (System.currentTimeMillis() - this.lastTime >= 1000) {
            this.frame++;
            this.lastTime = System.currentTimeMillis();
            // frame goes back to 0 after the last logo so render never indexes past the array.
            if (this.frame == this.images.length) {
                this.frame = 0;
                this.lastTime = System.currentTimeMillis();
                Music.playTitle();
                this.game.setScreen(2);
            }
        }
    }

    private void loadImages() {
        this.images = new Image[3];
        try {
            for (int i = 0; i < this.images.length; i++) {
                // Loads /logo0.png to /logo2.png; a failure is printed and leaves that image and
                // the later ones null.
                this.images[i] = Image.createImage("/logo" + i + ".png");
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }
}
