import javax.microedition.lcdui.Image;

// The splash of a harmful item caught by the player, played once at the player.
final class ShitEffectSprites {
    public static Image image = null;

    // frame (ix, x, y, w, h)
    public static int[][] frameRects = {
        {0, 0, 0, 14, 12},
        {1, 14, 0, 20, 16},
        {2, 34, 0, 26, 20},
        {3, 60, 0, 32, 24},
    };
    public static int[][][] partLayers = {
        { {0, -7, -30, 0} },
        { {1, -10, -36, 0} },
        { {2, -13, -42, 0} },
        { {3, -16, -48, 0} },
    };
    public static int[][][] sequences = {
        {
           {0, 1, 0, 0, 0},
           {1, 1, 0, 0, 0},
           {2, 1, 0, 0, 0},
           {3, 1, 0, 0, 0},
        },
    };

    public ShitEffectSprites() {
        try {
            image = Image.createImage("/shit_effect.png");
        } catch (Exception ex) {
        }
    }
}
