/*
 * Holds four 50x48 frames laid side by side in mc2.png and one sequence that plays them twice,
 * with durations alternating 2 and 1 for 12 in all.
 */
import javax.microedition.lcdui.Image;

// One dance phase of the player, drawn at the player's feet.
final class PlayerSprites2 {
    public static Image image = null;

    // frame (ix, x, y, w, h)
    public static int[][] frameRects = {
        {0, 0, 0, 50, 48},
        {1, 50, 0, 50, 48},
        {2, 100, 0, 50, 48},
        {3, 150, 0, 50, 48},
    };
    /**
     * Offsetting by -25,-48, half the width and the full height, makes the given point the frame's
     * bottom centre.
     */
    public static int[][][] partLayers = {
        { {0, -25, -48, 0} },
        { {1, -25, -48, 0} },
        { {2, -25, -48, 0} },
        { {3, -25, -48, 0} },
    };
    public static int[][][] sequences = {
        {
           {0, 2, 0, 0, 0},
           {1, 1, 0, 0, 0},
           {2, 2, 0, 0, 0},
           {3, 1, 0, 0, 0},
           {0, 2, 0, 0, 0},
           {1, 1, 0, 0, 0},
           {2, 2, 0, 0, 0},
           {3, 1, 0, 0, 0},
        },
    };

    public PlayerSprites2() {
        try {
            image = Image.createImage("/mc2.png");
        } catch (Exception ex) {
        }
    }
}
