/*
 * Runs a stage as manager screen 3. enter reloads the two images, and handleKeys either passes
 * keys to the in-game menu while paused or acts on the right soft key and FIRE. render draws the
 * backdrop, the character and the stage title, or only the menu while paused. Menu choices come
 * back through proceed, restore, unlock's message and exitToMenu, and current lets those statics
 * reach the live Level.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The play screen (manager screen 3): the selected stage on the menu backdrop. FIRE clears the
 * stage; the right soft key, or a pause, opens the in-game menu (13), which GameScreen's statics
 * build, draw and run while Game.paused is set.
 */
public final class Level extends Screen {
    public static Level current = null;

    public Level(Game game, int id) {
        super(game, id);
    }

    /**
     * GameScreen.unload released the backdrop and the character; the stage and the in-game menu
     * draw them.
     */
    public final void enter() {
        // current is set on every enter and is not cleared by unload, so it always refers to the
        // last Level entered.
        current = this;
        Game.paused = false;
        try {
            GameScreen.backImage = Image.createImage("/menuback.png");
            GameScreen.roleImage = Image.createImage("/menurole0.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.ready = true;
    }

    public final void onPause() {
        Input.clear();
        // A second pause while the menu is up does not reopen it, so its state survives; LevelTest
        // hides the game twice and still sees menu 13.
        if (!Game.paused) {
            this.openMenu();
        }
    }

    public final void onResume() {
        Input.clear();
    }

    public final void unload() {}

    public final void render(Graphics g) {
        if (Game.paused) {
            GameScreen.renderTransition(g);
            return;
        }
        g.drawImage(GameScreen.backImage, 160, 120, Graphics.HCENTER | Graphics.VCENTER);
        // The character is centred horizontally and stands on the bottom edge of a 240-pixel-high
        // screen.
        g.drawImage(GameScreen.roleImage, (320 - GameScreen.roleImage.getWidth()) / 2, 240 - GameScreen.roleImage.getHeight(), 0);
        TextRenderer.drawText(g, Game.getString(StageIds.STAGE_1 + Game.selectedStage), Game.font, 160, 4, Graphics.TOP | Graphics.HCENTER, 0xFFFFFF);
    }

    public final void handleKeys() {
        // Only one action is taken per frame: the menu takes every key while paused, and the right
        // soft key wins over FIRE if both were pressed.
        if (Game.paused) {
            GameScreen.pollMenu();
        } else if (Input.isPressed(0x20000)) {
            this.openMenu();
        } else if (Input.isPressed(0x10000)) {
            this.unlock();
        }
    }

    public final void tick() {}

    private void openMenu() {
        Game.paused = true;
        GameScreen.openScreen(13);
    }

    /**
     * The stage is cleared: the next one opens (progress never goes down), the game counts as
     * saved, and the return message (26) shows.
     */
    public final void unlock() {
        // Clearing stage 0 leaves at least 2 stages open. Clearing stage 2 makes 4, and clearing
        // stage 0 afterwards leaves 4.
        if (Game.unlockedStages < Game.selectedStage + 2) {
            Game.unlockedStages = Game.selectedStage + 2;
        }
        Game.hasSavedGame = true;
        Game.paused = true;
        GameScreen.openScreen(26);
    }

    public final void proceed() {
        Game.paused = false;
    }

    /**
     * The stage starts again; there are no checkpoints.
     */
    public final void restore(int checkpoint) {
        this.game.setScreen(3);
    }

    /**
     * As menu action 18: the menus load again and open at the main menu.
     */
    public static void exitToMenu() {
        Game.paused = false;
        Game.screenManager.setScreenWithState(2, 4);
    }
}
