import javax.microedition.lcdui.Image;

// The caption of a lost round, like WinTextSprites.
final class LoseTextSprites {
    public static Image image = null;

    // frame (ix, x, y, w, h)
    public static int[][] frameRects = {
        {0, 0, 0, 180, 50},
    };
    public static int[][][] partLayers = {
        { {0, 0, 0, 0} },
        { {0, 0, -4, 0} },
    };
    public static int[][][] sequences = {
        {
           {0, 2, -90, -70, 0},
           {1, 2, -90, -70, 0},
        },
    };

    public LoseTextSprites() {
        try {
            image = Image.createImage("/lose_text.png");
        } catch (Exception ex) {
        }
    }
}
