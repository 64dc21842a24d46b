/**
 * Shared tuning values and lookup tables: tick thresholds read by FallingObject, image file names,
 * index lists into them, location rows and a mutable scoreboard.
 */
public final class Constants {

    /**
     * FallingObject moves a side-lane item 2 px toward the centre each time its frame timer
     * reaches this.
     */
    public static int frameDelay = 2;
    /**
     * An item rises 3 px each time its step timer reaches this; at 2 that is every second paint.
     */
    public static int dropDelay = 2;
    public static int playerStep = 2;
    public static int pauseButtonCount = 5;
    /**
     * Plain and selected names alternate, but title.png at index 32 shifts the location pairs to
     * odd starting indices.
     */
    public static final String[] buttonImageNames = new String[] {
        "play.png", "playsel.png",
        "option.png", "optionsel.png",
        "highscore.png", "highscoresel.png",
        "help.png", "helpsel.png",
        "about.png", "aboutsel.png",
        "exit.png", "exitsel.png",
        "ok.png", "oksel.png",
        "back.png", "backsel.png",
        "normal.png", "normalsel.png",
        "endless.png", "endlesssel.png",
        "restart.png", "restartsel.png",
        "home.png", "homesel.png",
        "pause.png", "pausesel.png",
        "next.png", "nextsel.png",
        "submit.png", "submitsel.png",
        "blackheart.png", "redheart.png",
        "title.png",
        "loc01_stable.png", "loc01_stable_unsel.png",
        "loc03_yatch.png", "loc03_yatch_unsel.png",
        "loc02_subway.png", "loc02_subway_unsel.png",
        "loc04_yoga.png", "loc04_yoga_unsel.png"
    };

    public static final String[] backgroundNames = new String[] {
        "background_stables.png",
        "background_yatch.png",
        "background_subway.png",
        "background_garden.png"
    };

    public static final int[] menuButtonImages = new int[] {
        0, 1, 2, 3,
        4, 5, 6, 7,
        8, 9, 10, 11
    };

    public static int[] pauseButtonImages = new int[] { 0, 1, 20, 21, 2, 3, 6, 7, 22, 23 };
    public static final int[] pauseButtonImagesNoMusic = new int[] { 20, 21, 2, 3, 6, 7, 22, 23 };

    public static final String[][] locations = new String[][] {
        { "Stable", "500", "400" },
        { "Yacht", "1000", "500" },
        { "Subway", "1500", "600" },
        { "Park", "2000", "600" }
    };

    /**
     * Five ranked rows plus an unranked player row, each holding a prefix, a name and the score as
     * text.
     */
    public static String[][] scoreboard = new String[][] {
        { "1. ", "", "0" },
        { "2. ", "", "0" },
        { "3. ", "", "0" },
        { "4. ", "", "0" },
        { "5. ", "", "0" },
        { "? ", "PLAYER", "0" }
    };

}
