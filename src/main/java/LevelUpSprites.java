final class LevelUpSprites {
    public static int[][] frameRects = {
        {0,0,0,116,24},
        {1,0,24,116,24},
        {2,0,48,116,24},
        {3,0,72,116,24},
        {4,0,96,116,24}};

    public static int[][][] partLayers = {
        {{0,-58,0,0},},
        {{1,-58,0,0},},
        {{2,-58,0,0},},
        {{3,-58,0,0},},
        {{4,-58,0,0},}};

    public static int[][][] sequences = {
        {{4,2,0,-40,0},{3,2,0,-48,0},{2,2,0,-56,0},{1,2,0,-64,0},{0,10,0,-72,0},
        {1,2,0,-80,0},{2,2,0,-88,0},{3,2,0,-96,0},{4,2,0,-104,0}}};

    /** The sprite sheet image, if any, as a javax.microedition.lcdui.Image. */
    public static javax.microedition.lcdui.Image image = null;

    /** Creates a new sprite sheet and creates its image object, if any. */
    public LevelUpSprites() {
        try { image = javax.microedition.lcdui.Image.createImage("/levelup.png"); }
        catch (Exception e) { }
    }
}
