/*
 * Holds the same three-frame loop as DuckSprites1, each step lasting 3, but cut from Duck2.png and
 * offset to 20,176.
 */
import javax.microedition.lcdui.Image;

// A duck of the yacht scene.
final class DuckSprites2 {
    public static Image image = null;

    // frame (ix, x, y, w, h)
    public static int[][] frameRects = {
        {0, 0, 0, 36, 31},
        {1, 0, 31, 36, 31},
        {2, 0, 62, 36, 31},
    };
    public static int[][][] partLayers = {
        { {0, 20, 176, 0} },
        { {1, 20, 176, 0} },
        { {2, 20, 176, 0} },
    };
    public static int[][][] sequences = {
        {
           {0, 3, 0, 0, 0},
           {1, 3, 0, 0, 0},
           {2, 3, 0, 0, 0},
        },
    };

    /**
     * DuckSprites3 loads Duck2.png into its own static image, so each class holds a separate
     * Image.
     */
    public DuckSprites2() {
        try {
            image = Image.createImage("/Duck2.png");
        } catch (Exception ex) {
        }
    }
}
