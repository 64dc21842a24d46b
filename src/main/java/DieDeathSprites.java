/*
 * Holds a 20-step animation of two same-sized 63x61 rectangles from mc_die_shit.png, each step
 * lasting 1, whose x column climbs from 0 to 14 while y switches between 0 and -2.
 */
import javax.microedition.lcdui.Image;

final class DieDeathSprites {

    public DieDeathSprites() {
        try {
            image = Image.createImage("/mc_die_shit.png");
        } catch (Exception exception) {
            // empty
        }
    }

    public static int[][] frameRects = new int[][] {
        { 0, 70, 2, 63, 61 },
        { 1, 5, 2, 63, 61 }
    };

    public static int[][][] partLayers = new int[][][] {
        { { 0, -20, -61, 0 } },
        { { 1, -20, -61, 0 } }
    };

    public static int[][][] sequences = new int[][][] {
        {
            { 0, 1, 0, 0, 0 }, { 1, 1, 2, -2, 0 },
            { 0, 1, 2, -2, 0 }, { 1, 1, 3, -2, 0 },
            { 0, 1, 3, 0, 0 }, { 0, 1, 3, 0, 0 },
            { 1, 1, 5, -2, 0 }, { 0, 1, 6, -2, 0 },
            { 1, 1, 7, -2, 0 }, { 0, 1, 6, 0, 0 },
            { 0, 1, 7, 0, 0 }, { 1, 1, 9, -2, 0 },
            { 0, 1, 9, -2, 0 }, { 1, 1, 10, -2, 0 },
            { 0, 1, 10, 0, 0 }, { 0, 1, 10, 0, 0 },
            { 1, 1, 12, -2, 0 }, { 0, 1, 13, -2, 0 },
            { 1, 1, 14, -2, 0 }, { 0, 1, 14, 0, 0 }
        }
    };

    /**
     * Static initialisation sets this to null before any constructor runs, so declaring it last
     * does not undo a load.
     */
    public static Image image = null;
}
