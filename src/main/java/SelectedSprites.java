import javax.microedition.lcdui.Image;

// Marks the chosen location button (sequence 0); layer 2 is the lock on a location not reached.
final class SelectedSprites {
    public static Image image = null;

    // frame (ix, x, y, w, h)
    public static int[][] frameRects = {
        {0, 0, 0, 70, 4},
        {1, 0, 4, 20, 24},
    };
    public static int[][][] partLayers = {
        { {0, 0, 0, 0}, {0, 0, 46, 0} },
        { {0, 0, -2, 0}, {0, 0, 48, 0} },
        { {1, 25, 13, 0} },
    };
    public static int[][][] sequences = {
        {
           {0, 3, 0, 0, 0},
           {1, 3, 0, 0, 0},
        },
    };

    public SelectedSprites() {
        try {
            image = Image.createImage("/selected.png");
        } catch (Exception ex) {
        }
    }
}
