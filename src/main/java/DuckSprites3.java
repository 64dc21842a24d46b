import javax.microedition.lcdui.Image;

// A second duck of the yacht scene, from the same sheet as DuckSprites2.
final class DuckSprites3 {
    public static Image image = null;

    // frame (ix, x, y, w, h)
    public static int[][] frameRects = {
        {0, 0, 0, 36, 31},
        {1, 0, 31, 36, 31},
        {2, 0, 62, 36, 31},
    };
    public static int[][][] partLayers = {
        { {0, 110, 186, 0} },
        { {1, 110, 186, 0} },
        { {2, 110, 186, 0} },
    };
    public static int[][][] sequences = {
        {
           {2, 3, 0, 0, 0},
           {1, 3, 0, 0, 0},
           {0, 3, 0, 0, 0},
        },
    };

    public DuckSprites3() {
        try {
            image = Image.createImage("/Duck2.png");
        } catch (Exception ex) {
        }
    }
}
