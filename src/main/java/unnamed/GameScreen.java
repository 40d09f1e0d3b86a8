/*
 * Runs the front-end menus of a 320x240 game. It loads assets over several ticks, then uses one
 * shared ListMenu for every screen and acts on the ids its items return. tick feeds loadAssets
 * while screenId is 11. Each frame, render paints either the loading screen or renderTransition.
 * handleKeys deals with the intro, title, story and pause screens itself and hands all other input
 * to pollMenu, which passes the returned action to runMenuAction. runMenuAction either calls
 * openScreen or changes sound and progress state in Game. All state is static, and openScreen
 * dereferences menu, so it needs loading to have reached the step that creates it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends Screen {

	/**
	 * 0 plays the intro sprite animation in renderTransition, 1 paints the menu; it starts at 1,
	 * so the intro runs only if something sets it to 0.
	 */
	public static int state = 1;

	/**
	 * Set to 104 or 105 whenever openScreen builds one of those two menus.
	 */
	public static int menuId = 104;

	/**
	 * Records which of the three stage lists 106, 107 or 108 was opened last.
	 */
	public static int currentMenu = 106;

	/**
	 * Created by loadAssets; openScreen resets and refills it for every screen, so items never
	 * carry over between screens.
	 */
	public static ListMenu menu = null;

	/**
	 * Active screen: 11 while loading, 3 title, 24 pause, 102 story frames, -1 after unload, when
	 * nothing is drawn or loaded.
	 */
	public static int screenId = 0;

	/**
	 * Screen to return to when leaving pause; onPause never stores 24 here, so resuming cannot
	 * land back on the pause screen.
	 */
	public static int previousScreen = 0;

	public static int cellHeight = 0;

	public static int panelHeight = 0;

	public static int listHeight = 0;

	/**
	 * Computed in loadAssets; for example rowHeight 20 and padding 4 give listHeight
	 * 240-20-60-6=154 and rowsPerPage (154-8)/20=7.
	 */
	public static int rowsPerPage = 0;

	public static int itemHeight = 0;

	public static Sprite optionSprite = null;

	public static int cursorFrame = 0;

	public static int cursorTicks = 0;

	public static Image[] frames;

	public static Image menuOptionImage;

	public static Sprite introSprite = null;

	public static int introIndex = 0;

	/**
	 * Counts paints toward the next intro frame; see renderTransition for the step rate.
	 */
	public static int frameCounter = 0;

	public static int framesPerStep = 1;

	/**
	 * Index into frames for the story screen 102; runMenuAction action 101 resets it to 0 before
	 * opening that screen.
	 */
	public static int frameIndex = 0;

	/**
	 * Reset to 320 minus two row heights whenever one of screens 105 to 108 is opened.
	 */
	public static int tickerX = 0;

	public static Image buttonImage;

	public static Image soundImage;

	public static Image backImage;

	public static Image roleImage;

	public static boolean isSliding = false;

	/**
	 * The title prompt and key handling work only when this equals the centred position (320 -
	 * roleImage width) / 2.
	 */
	public static int roleX = 0;

	public static int curtainX = 0;

	/**
	 * Half-height of the curtain gap on the title screen; renderTransition grows it until the
	 * curtains leave the screen.
	 */
	public static int slideOffset = 0;

	public GameScreen(Game game, int id) {
		super(game, id);
	}

	/**
	 * Installs a fresh loading screen and sets screenId 11, so that the following ticks drive
	 * loadAssets from the loadStep it currently holds.
	 */
	public final void enter() {
		game.loadingScreen = new LoadingScreen();
		screenId = 11;
		LoadingScreen.setStage(Text.get(8));
	}

	/**
	 * Clears input and pauses sound, then switches to pause screen 24 unless Game.paused is set,
	 * which leaves the pause menu as it is.
	 */
	public final void onPause() {
		Input.clear();
		if (Game.sound != null) {
			Game.sound.pause();
		}
		if (!Game.paused) {
			if (screenId != 24) {
				previousScreen = screenId;
			}
			openScreen(24);
		}
	}

	public final void onResume() {
		Input.clear();
	}

	/**
	 * Drops the images and sets screenId to -1, so render draws nothing and tick stops loading
	 * until enter runs again.
	 */
	public final void unload() {
		soundImage = null;
		backImage = null;
		buttonImage = null;
		roleImage = null;
		frames = null;
		menu.reset();
		screenId = -1;
		System.gc();
	}

	public final void render(Graphics graphics) {
		if (screenId == 11)
			game.loadingScreen.render(graphics, loadStep);
		else if (screenId != -1)
			renderTransition(graphics);
	}

	/**
	 * Only whether s1 and s2 are null matters here. Example: an 80x30 image gives dy 210 and dx
	 * 279, so the right 40-pixel tile covers x 279 to 318.
	 */
	public static void drawBanner(Graphics graphics, Image image, String s1, String s2) {
		if (image == null)
			return;
		int dy = 240 - image.getHeight();
		int dx = 320 - image.getWidth() / 2 - 1;
		if (s1 != null)
			drawTiledImage(graphics, image, 2, 1, 1, dy, 0);
		if (s2 != null)
			drawTiledImage(graphics, image, 2, 1, dx, dy, 1);
	}

	/**
	 * Clips to one tile and shifts the whole image by flip tiles, so only tile number flip shows
	 * inside the clip; the full-screen clip is restored afterwards so that later draws are not cut
	 * off.
	 */
	private static void drawTiledImage(Graphics graphics, Image image, int cols, int rows, int x, int y, int flip) {
		int tileWidth = image.getWidth() / cols;
		graphics.setClip(x, y, tileWidth, image.getHeight() / rows);
		if (cols > 1)
			graphics.drawImage(image, x - flip * tileWidth, y, 0);
		if (rows > 1)
			graphics.drawImage(image, x, y - flip * tileWidth, 0);
		graphics.setClip(0, 0, 320, 240);
	}

	public static void drawSprite(Sprite sprite, Graphics graphics, int frame, int x, int y) {
		sprite.drawFrame(graphics, frame, 0, x, y, false);
	}

	private static void fillArea(Graphics graphics, int x, int y, int w, int h, int color) {
		GraphicsHelper.fillRectColor(graphics, color, x, y, w, h);
	}

	/**
	 * Exceptions are printed and swallowed, so one bad frame does not stop later paints.
	 */
	public static void renderTransition(Graphics graphics) {
		try {
			switch (state) {
			case 0:
				// intro animation, advanced one frame every framesPerStep paints
				GraphicsHelper.fillRectColor(graphics, 0, 0, 0, 320, 240);
				// The animation stops once introIndex reaches the last frame index; that paint
				// shows only the black fill, and the menu appears from the next paint on.
				if (introIndex < introSprite.getFrameCount() - 1) {
					drawSprite(introSprite, graphics, introIndex, 160, 120);
					Vector lines = TextRenderer.wrap(Game.getString(StageIds.SKIP), Game.font, Game.lineWidth);
					TextRenderer.drawLines(graphics, lines, Game.font, 320, 240, 40, 16777215);
					// With framesPerStep 1 the test fails at counter 0 and passes at counter 1, so
					// the frame advances every second paint.
					if (frameCounter++ >= framesPerStep) {
						introIndex++;
						frameCounter = 0;
					}
					return;
				}
				state = 1;
				break;

			case 1:
				menu.paint(graphics);
				// The overlay below is drawn only on the title screen once sliding has stopped, or
				// on the pause screen.
				if ((screenId != 3 || isSliding) && screenId != 24)
					return;
				if (roleX == (320 - roleImage.getWidth()) / 2) {
					Vector prompt = TextRenderer.wrap(Game.getString(StageIds.PRESS_KEY), Game.font, Game.lineWidth);
					TextRenderer.drawLines(graphics, prompt, Game.font, 160, 230, 33, 16777215);
				}
				// curtains opening from the middle towards the top and bottom
				fillArea(graphics, curtainX, 0, 320, 120 - slideOffset + 2, 6684672);
				fillArea(graphics, curtainX, 0, 320, 120 - slideOffset, 0);
				fillArea(graphics, curtainX, 120 + slideOffset - 2, 320, 120, 6684672);
				fillArea(graphics, curtainX, 120 + slideOffset, 320, 120, 0);
				// From 0 the gap grows by 15 for eight paints to 120, then jumps to 220. That
				// makes the top height negative and pushes the bottom curtain below y 240, so
				// neither shows.
				if (slideOffset < 120) {
					slideOffset += 15;
					return;
				}
				slideOffset = 220;
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void handleKeys() {
		if (screenId == 3) {
			// In intro state 0, key mask 0x20000 skips straight to the menu state.
			if (state == 0) {
				if (Input.isPressed(0x20000)) {
					state = 1;
					Input.clear();
				}
			} else if (state == 1 && (Input.isPressed(0x40000) || Input.isPressed(0x10000)) && roleX == (320 - roleImage.getWidth()) / 2) {
				openScreen(4);
				Input.clear();
				return;
			}
		} else if (screenId == 102) {
			if (Input.isPressed(0x40000) || Input.isPressed(0x10000)) {
				// Each press shows the next story frame; a press on the last frame, or the 0x20000
				// mask at any time, goes on to menu 103.
				if (frameIndex < frames.length - 1)
					frameIndex++;
				else
					openScreen(103);
				Input.clear();
				return;
			}
			if (Input.isPressed(0x20000)) {
				openScreen(103);
				Input.clear();
				return;
			}
		} else {
			if (screenId == 24) {
				// Any key returns to the stored screen and resumes sound, if a sound object
				// exists.
				if (Input.anyKeyPressed()) {
					openScreen(previousScreen);
					if (Game.sound != null) {
						Game.sound.resume();
						return;
					}
				}
				return;
			}
			pollMenu();
		}
	}

	/**
	 * -1 from handleInput means no action this tick; exceptions are printed and dropped.
	 */
	public static void pollMenu() {
		try {
			if (menu != null) {
				int action = menu.handleInput();
				runMenuAction(action);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
	}

	/**
	 * Maps action ids to transitions; ids with no case, such as 3, 11 or 102, do nothing.
	 */
	private static void runMenuAction(int id) {
		if (id == -1)
			return;
		switch (id) {
		// Title with sound on starts the menu music; action 2 enters the title with sound off.
		case 1: // '\001'
			openScreen(3);
			Game.sound.enabled = true;
			Game.sound.play(Game.menuMusic, -1);
			break;

		case 2: // '\002'
			openScreen(3);
			Game.sound.enabled = false;
			break;

		case 4: // '\004'
			openScreen(4);
			break;

		case 5: // '\005'
			openScreen(5);
			break;

		case 6: // '\006'
			openScreen(6);
			break;

		case 7: // '\007'
			// Toggles sound, starting music only when the game is not paused. The selected item's
			// label is then rewritten in place instead of rebuilding the menu.
			Game.sound.enabled = !Game.sound.enabled;
			if (Game.sound.enabled) {
				if (!Game.paused)
					Game.sound.play(Game.menuMusic, -1);
			} else {
				Game.sound.stop();
			}
			String onOff = Game.sound.enabled ? Game.getString(StageIds.ON) : Game.getString(StageIds.OFF);
			menu.setItemText(Game.getString(StageIds.SOUND) + onOff, menu.selectedIndex);
			break;

		case 8: // '\b'
			openScreen(8);
			break;

		case 9: // '\t'
			openScreen(9);
			break;

		case 10: // '\n'
		case 19: // '\023'
			// Both exit confirmations stop the game loop flags and ask the screen manager to exit.
			Game.running = false;
			Game.paused = false;
			Game.screenManager.exit();
			break;

		case 12: // '\f'
			// Starting a stage stops all music and closes sound. With two stages unlocked and
			// activationState 0, a fixed message dialog opens instead of screen 3.
			Music.stopAll();
			Game.sound.close();
			if (Game.unlockedStages == 2 && Game.activationState == 0)
				Game.messageLines = Game.dialogs.open(true, "H\u00ea\u0301t ha\u0323n ch\u01a1i th\u01b0\u0309,Ba\u0323n c\u00e2\u0300n g\u01b0\u0309i 2 tin nh\u0103\u0301n \u0111\u00ea\u0309 ki\u0301ch hoa\u0323t. Game crack b\u1edfi demo-portal.example", (byte) 14,
						(byte) 2);
			else
				Game.screenManager.setScreen(3);
			break;

		case 13: // '\r'
			openScreen(13);
			break;

		case 14: // '\016'
			// Continue from the pause menu: it clears the menu and unpauses without opening a
			// screen.
			menu.reset();
			Input.clear();
			Game.paused = false;
			break;

		case 15: // '\017'
			openScreen(15);
			break;

		case 16: // '\020'
			openScreen(16);
			break;

		case 17: // '\021'
			openScreen(17);
			break;

		case 18: // '\022'
			Game.paused = false;
			// Leaves the menus for screen 2 with state 4 through the screen manager.
			Game.screenManager.setScreenWithState(2, 4);
			break;

		case 20: // '\024'
			// New game resets progress to stage 1 with no save, then shows the stage list.
			Music.reset();
			Game.selectedStage = 0;
			Game.hasSavedGame = false;
			Game.unlockedStages = 1;
			openScreen(5);
			break;

		case 21: // '\025'
			openScreen(21);
			break;

		case 22: // '\026'
			break;

		case 25: // '\031'
			// The highlighted row becomes the stage; screen 25 shows STAGE_INFO plus this index.
			Game.selectedStage = menu.selectedIndex;
			openScreen(25);
			break;

		case 101:
			// The story frames (102) come first, from the first frame.
			frameIndex = 0;
			openScreen(102);
			break;

		case 103:
			openScreen(103);
			break;

		case 104:
			openScreen(104);
			break;

		case 105:
			openScreen(105);
			break;

		case 106:
			openScreen(106);
			break;

		case 107:
			openScreen(107);
			break;

		case 108:
			openScreen(108);
			break;

		case 109:
			openScreen(109);
			break;

		case 110:
			openScreen(110);
			break;

		case 111:
			openScreen(111);
			break;
		}
	}

	/**
	 * Resets the menu and input before anything else, so each case builds its screen from an empty
	 * list. Nothing happens once Game.running is false.
	 */
	public static void openScreen(int id) {
		if (!Game.running)
			return;
		String onOff;
		menu.reset();
		Input.clear();
		screenId = id;
		if (screenId == -1)
			return;
		switch (screenId) {
		case 0: // '\0'
			menu.setTitle(Game.getString(StageIds.TITLE));
			menu.setFooter(new MenuItem(menu, "", 1));
			menu.setHeader(new MenuItem(menu, "", 2));
			break;

		case 3: // '\003'
			isSliding = false;
			// Passes the space above the role image, less two row heights, to the menu.
			menu.setModeFlag(240 - roleImage.getHeight() - (Game.rowHeight << 1));
			break;

		case 4: // '\004'
			Game.menuBackground = true;
			Game.menuSlideX = 320;
			Game.menuAnimating = true;
			// Play goes to action 101, which opens the story frames.
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.PLAY), 101));
			onOff = Game.sound.enabled ? Game.getString(StageIds.ON) : Game.getString(StageIds.OFF);
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.SOUND) + onOff, 7));
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.HELP), 6));
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.ABOUT), 8));
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.EXIT), 9));
			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.SELECT), -1));
			menu.showMenu();
			break;

		case 5: // '\005'
			// stages not yet unlocked lead to the locked notice (110)
			if (Game.unlockedStages == 1) {
				menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_1), -1));
				menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_2), 110));
				menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_3), 110));
			} else if (Game.unlockedStages == 2) {
				menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_1), -1));
				menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_2), -1));
				menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_3), 110));
			} else if (Game.unlockedStages >= 3)
				for (int j = 0; j < 3; j++)
					menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_1 + j), -1));

			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.SELECT), 25));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.BACK), 104));
			menu.showMenu();
			break;

		case 6: // '\006'
			menu.setItems(TextRenderer.wrap(Game.getString(StageIds.HELP_TEXT), Game.font, Game.lineWidth));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.BACK), 4));
			break;

		case 8: // '\b'
			menu.setItems(TextRenderer.wrap(Game.getString(StageIds.ABOUT_TEXT), Game.font, Game.lineWidth));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.BACK), 4));
			break;

		case 9: // '\t'
			menu.setItems(TextRenderer.wrap(Game.getString(StageIds.EXIT_CONFIRM), Game.font, Game.lineWidth));
			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.YES), 10));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.NO), 4));
			break;

		case 12: // '\f'
			// Closes sound and hands control to screen 3 of the screen manager.
			Game.sound.close();
			Game.screenManager.setScreen(3);
			break;

		case 13: // '\r'
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.CONTINUE), 14));
			onOff = Game.sound.enabled ? Game.getString(StageIds.ON) : Game.getString(StageIds.OFF);
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.SOUND) + onOff, 7));
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.HELP), 17));
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.MAIN_MENU), 15));
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.EXIT), 16));
			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.SELECT), -1));
			menu.showMenu();
			break;

		case 15: // '\017'
			menu.setItems(TextRenderer.wrap(Game.getString(StageIds.MAIN_MENU_CONFIRM), Game.font, Game.lineWidth));
			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.YES), 18));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.NO), 13));
			break;

		case 16: // '\020'
			menu.setItems(TextRenderer.wrap(Game.getString(StageIds.EXIT_CONFIRM), Game.font, Game.lineWidth));
			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.YES), 19));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.NO), 13));
			break;

		case 17: // '\021'
			menu.setItems(TextRenderer.wrap(Game.getString(StageIds.HELP_TEXT), Game.font, Game.lineWidth));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.BACK), 13));
			break;

		case 21: // '\025'
			menu.setItems(TextRenderer.wrap(Game.getString(StageIds.NEW_GAME_CONFIRM), Game.font, Game.lineWidth));
			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.YES), 20));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.NO), 4));
			break;

		case 24: // '\030'
			menu.setModeFlag(2);
			break;

		case 25: // '\031'
			menu.setItems(TextRenderer.wrap(Game.getString(StageIds.STAGE_INFO + Game.selectedStage), Game.font, Game.lineWidth));
			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.START), 12));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.BACK), 103));
			break;

		case 26: // '\032'
			menu.setItems(TextRenderer.wrap(Game.getString(StageIds.RETURN_MESSAGE), Game.font, Game.lineWidth));
			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.OK), 18));
			break;

		case 102: // 'f'
			menu.setItems(TextRenderer.wrap("", Game.font, Game.lineWidth));
			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.SKIP), -1));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.NEXT), -1));
			break;

		case 103: // 'g'
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.STORY), 104));
			// The challenge entry needs more than three unlocked stages; otherwise it leads to the
			// locked notice 111.
			if (Game.unlockedStages > 3)
				menu.addItem(new MenuItem(menu, Game.getString(StageIds.CHALLENGE), 105));
			else
				menu.addItem(new MenuItem(menu, Game.getString(StageIds.CHALLENGE), 111));
			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.SELECT), -1));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.BACK), 4));
			menu.showMenu();
			break;

		case 104: // 'h'
			menuId = 104;
			// With a save, New Game asks for confirmation (21) and Continue opens the stage list.
			// Without one, New Game resets at once (20) and Continue shows notice 109.
			if (Game.hasSavedGame) {
				menu.addItem(new MenuItem(menu, Game.getString(StageIds.NEW_GAME), 21));
				menu.addItem(new MenuItem(menu, Game.getString(StageIds.CONTINUE_GAME), 5));
			} else {
				menu.addItem(new MenuItem(menu, Game.getString(StageIds.NEW_GAME), 20));
				menu.addItem(new MenuItem(menu, Game.getString(StageIds.CONTINUE_GAME), 109));
			}
			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.SELECT), -1));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.BACK), 103));
			menu.showMenu();
			break;

		case 105: // 'i'
			tickerX = 320 - Game.rowHeight * 2;
			menuId = 105;
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.MODE_1), 106));
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.MODE_2), 107));
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.MODE_3), 108));
			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.SELECT), -1));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.BACK), 103));
			menu.showMenu();
			break;

		case 106: // 'j'
			currentMenu = 106;
			tickerX = 320 - Game.rowHeight * 2;
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_1), -1));
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_2), -1));
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_3), -1));
			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.SELECT), 25));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.BACK), 105));
			menu.showMenu();
			break;

		case 107: // 'k'
			currentMenu = 107;
			tickerX = 320 - Game.rowHeight * 2;
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_1), -1));
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_2), -1));
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_3), -1));
			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.SELECT), 25));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.BACK), 105));
			menu.showMenu();
			break;

		case 108: // 'l'
			currentMenu = 108;
			tickerX = 320 - Game.rowHeight * 2;
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_1), -1));
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_2), -1));
			menu.addItem(new MenuItem(menu, Game.getString(StageIds.STAGE_3), -1));
			menu.setFooter(new MenuItem(menu, Game.getString(StageIds.SELECT), 25));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.BACK), 105));
			menu.showMenu();
			break;

		case 109: // 'm'
			menu.setItems(TextRenderer.wrap(Game.getString(StageIds.NO_SAVE_TEXT), Game.font, Game.lineWidth));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.BACK), 104));
			break;

		case 110: // 'n'
			menu.setItems(TextRenderer.wrap(Game.getString(StageIds.STAGE_LOCKED), Game.font, Game.lineWidth));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.BACK), 5));
			break;

		case 111: // 'o'
			menu.setItems(TextRenderer.wrap(Game.getString(StageIds.CHALLENGE_LOCKED), Game.font, Game.lineWidth));
			menu.setHeader(new MenuItem(menu, Game.getString(StageIds.BACK), 103));
			break;
		}
	}

	/**
	 * Only the loading screen id 11 does work; every other id is ignored.
	 */
	private void onLoadStep(int id) {
		if (id == -1)
			return;
		switch (id) {
		case 11: // '\013'
			loadAssets();
			break;
		}
	}

	/**
	 * Called every update, so loading advances one step per call while screenId is 11.
	 */
	public final void tick() {
		onLoadStep(screenId);
	}

	// loads resources in stages, loadStep tracks the progress up to 100
	private void loadAssets() {
		try {
			// Steps run one per call: 0 to 5, then images to 60, layout to 85, menu creation to
			// 100. The next call then opens pendingScreen.
			if (loadStep > 100)
				return;
			if (loadStep < 5) {
				loadStep = 5;
				return;
			}
			if (loadStep < 60) {
				soundImage = Image.createImage("/sound0.png");
				buttonImage = Image.createImage("/button.png");
				roleImage = Image.createImage("/menurole0.png");
				backImage = Image.createImage("/menuback.png");
				frames = new Image[3];
				for (int j = 0; j < frames.length; j++)
					frames[j] = Image.createImage("/story" + j + ".png");
				menuOptionImage = Image.createImage("/menuoption.png");
				if (menuOptionImage != null)
					optionSprite = new Sprite("/menuoption.dat", menuOptionImage);
				loadStep = 60;
				return;
			}
			if (loadStep < 85) {
				panelHeight = 60;
				itemHeight = cellHeight = Game.rowHeight;
				listHeight = 240 - cellHeight - panelHeight - 6;
				rowsPerPage = (listHeight - (Game.padding << 1)) / itemHeight;
				// Keeps at least one row per page when the list area is shorter than a row.
				if (rowsPerPage == 0)
					rowsPerPage = 1;
				loadStep = 85;
				return;
			}
			if (loadStep >= 100) {
				game.loadingScreen = null;
				// Falls back to screen 0 when no screen was requested.
				if (pendingScreen == -1)
					pendingScreen = 0;
				openScreen(pendingScreen);
				// Music starts only when landing on the main menu or the stage list.
				if (pendingScreen == 4 || pendingScreen == 5)
					Game.sound.play(Game.menuMusic, -1);
				return;
			}
			// Reached only for loadStep 85 to 99. The menu exists before the next call opens a
			// screen, because openScreen dereferences it.
			menu = new ListMenu(this);
			loadStep = 100;
			ready = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
	}
}
