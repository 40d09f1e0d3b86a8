/*
 * Maps names to indexes into Game's string table, so only these values change if strings.txt is
 * renumbered. Ranges are used by adding an offset to their first constant; Level shows STAGE_1 +
 * selectedStage, so stage titles must stay on consecutive lines.
 */
package unnamed;

/**
 * Line numbers of /strings.txt, one string a line. STAGE_0 to STAGE_7, the three STAGE_INFO,
 * MODE_1 to MODE_3 and the three frameCaption lines stand one after another.
 */
public final class StageIds {
    public static final int TITLE = 0;
    public static final int PLAY = 1;
    public static final int SOUND = 2;
    public static final int ON = 3;
    public static final int OFF = 4;
    public static final int HELP = 5;
    public static final int ABOUT = 6;
    public static final int EXIT = 7;
    public static final int SELECT = 8;
    public static final int BACK = 9;
    public static final int YES = 10;
    public static final int NO = 11;
    public static final int OK = 12;
    public static final int START = 13;
    public static final int NEXT = 14;
    public static final int SKIP = 15;
    public static final int CONTINUE = 16;
    public static final int MAIN_MENU = 17;
    public static final int STORY = 18;
    public static final int CHALLENGE = 19;
    public static final int NEW_GAME = 20;
    public static final int CONTINUE_GAME = 21;
    public static final int PRESS_KEY = 22;
    public static final int HELP_TEXT = 23;
    public static final int ABOUT_TEXT = 24;
    public static final int EXIT_CONFIRM = 25;
    /**
     * These are string lines. The 26 and 13 that Level opens are menu screen ids, not these
     * indexes: screen 26 shows RETURN_MESSAGE.
     */
    public static final int MAIN_MENU_CONFIRM = 26;
    public static final int NEW_GAME_CONFIRM = 27;
    public static final int NO_SAVE_TEXT = 28;
    public static final int STAGE_LOCKED = 29;
    public static final int CHALLENGE_LOCKED = 30;
    public static final int RETURN_MESSAGE = 31;
    /**
     * STAGE_0 to STAGE_7 are eight consecutive lines, 32 to 39.
     */
    public static final int STAGE_0 = 32;
    public static final int STAGE_1 = 33;
    public static final int STAGE_2 = 34;
    public static final int STAGE_3 = 35;
    public static final int STAGE_4 = 36;
    public static final int STAGE_5 = 37;
    public static final int STAGE_6 = 38;
    public static final int STAGE_7 = 39;
    /**
     * STAGE_INFO covers 40, 41 and 42, which is why MODE_1 is 43.
     */
    public static final int STAGE_INFO = 40;
    public static final int MODE_1 = 43;
    public static final int MODE_2 = 44;
    public static final int MODE_3 = 45;
    public static final int firstTicker = 46;
    public static final int secondTicker = 47;
    public static final int thirdTicker = 48;
    public static final int fourthTicker = 49;
    /**
     * frameCaption is the first of three lines, 50 to 52, so strings.txt needs at least 53 lines
     * for all of them to resolve.
     */
    public static final int frameCaption = 50;
}
