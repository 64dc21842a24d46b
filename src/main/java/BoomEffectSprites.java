import javax.microedition.lcdui.Image;

// The blast of a bomb caught by the player, played once at the player.
final class BoomEffectSprites {
    public static Image image = null;

    // frame (ix, x, y, w, h)
    public static int[][] frameRects = {
        {0, 0, 0, 16, 16},
        {1, 16, 0, 24, 24},
        {2, 40, 0, 32, 32},
        {3, 72, 0, 40, 40},
    };
    public static int[][][] partLayers = {
        { {0, -8, -40, 0} },
        { {1, -12, -44, 0} },
        { {2, -16, -48, 0} },
        { {3, -20, -52, 0} },
    };
    public static int[][][] sequences = {
        {
           {0, 1, 0, 0, 0},
           {1, 1, 0, 0, 0},
           {2, 1, 0, 0, 0},
           {3, 1, 0, 0, 0},
        },
    };

    public BoomEffectSprites() {
        try {
            image = Image.createImage("/boom.png");
        } catch (Exception ex) {
        }
    }
}
