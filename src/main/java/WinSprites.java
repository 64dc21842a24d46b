final class WinSprites {
    public static int[][] frameRects = {
        {0,193,0,39,48},
        {1,146,0,48,59},
        {2,89,0,57,71},
        {3,0,0,89,76}};

    public static int[][][] partLayers = {
        {{0,-19,0,0},},
        {{1,-24,0,0},},
        {{2,-28,0,0},},
        {{3,-45,0,0},}};

    public static int[][][] sequences = {
        {{0,2,0,-13,0},{1,2,0,-13,0},{2,2,0,-13,0},{3,10,0,-13,0}}};

    /** The sprite sheet image, if any, as a javax.microedition.lcdui.Image. */
    public static javax.microedition.lcdui.Image image = null;

    /** Creates a new sprite sheet and creates its image object, if any. */
    public WinSprites() {
        try { image = javax.microedition.lcdui.Image.createImage("/mc_win.png"); }
        catch (Exception e) { }
    }
}
