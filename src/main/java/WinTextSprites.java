/*
 * Three-step animation in which each step redraws the same four frames from one sheet at shifted
 * offsets.
 */
import javax.microedition.lcdui.Image;

final class WinTextSprites {
    public static Image image = null;

    // frame (ix, x, y, w, h)
    public static int[][] frameRects = {
        {0, 0, 0, 72, 51},
        {1, 72, 0, 29, 50},
        {2, 101, 0, 55, 50},
        {3, 155, 0, 29, 65},
    };
    /**
     * Rows differ mainly in y: frame 0 sits at 2, -5, then -10 while frame 1 goes -2, 3, 9, so
     * neighbouring pieces move in opposite directions.
     */
    public static int[][][] partLayers = {
        { {0, 1, 2, 0}, {1, 74, -2, 0}, {2, 104, 6, 0}, {3, 163, -9, 0} },
        { {0, 2, -5, 0}, {1, 74, 3, 0}, {2, 103, -2, 0}, {3, 162, -2, 0} },
        { {0, 2, -10, 0}, {1, 74, 9, 0}, {2, 104, -6, 0}, {3, 162, 2, 0} },
    };
    public static int[][][] sequences = {
        {
           {0, 2, -101, -70, 0},
           {1, 2, -101, -70, 0},
           {2, 2, -101, -70, 0},
        },
    };

    public WinTextSprites() {
        try {
            image = Image.createImage("/win_text.png");
        } catch (Exception ex) {
        }
    }
}
