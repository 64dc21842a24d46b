final class BackgroundSheetSprites {
    public static int[][] frameRects = {
        {0,0,0,100,60}};

    public static int[][][] partLayers = {
        {{0,0,0,0},{0,100,0,0},{0,200,0,0},
        {0,0,60,0},{0,100,60,0},{0,200,60,0},
        {0,0,120,0},{0,100,120,0},{0,200,120,0},
        {0,0,180,0},{0,100,180,0},{0,200,180,0},
        {0,0,240,0},{0,0,300,0},
        {0,100,240,0},{0,100,300,0},
        {0,200,240,0},{0,200,300,0},},
        {{0,0,120,0},{0,100,120,0},{0,200,120,0},{0,300,120,0},}};

    public static int[][][] sequences = null;

    /** The sprite sheet image, if any, as a javax.microedition.lcdui.Image. */
    public static javax.microedition.lcdui.Image image = null;

    /** Creates a new sprite sheet and creates its image object, if any. */
    public BackgroundSheetSprites() {
        try { image = javax.microedition.lcdui.Image.createImage("/background_alpha.png"); }
        catch (Exception e) { }
    }
}
