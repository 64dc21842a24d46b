/*
 * Holds one still picture: its single sequence step draws part layer 0, which places all four
 * rectangles of Boat_BG_2.png at fixed positions, one of them at x -41.
 */
import javax.microedition.lcdui.Image;

final class BoatSprites {
    public static Image image = null;

    public static int[][] frameRects = {{0, 0, 0, 48, 40}, {1, 47, 0, 48, 40}, {2, 0, 40, 54, 37}, {3, 54, 40, 54, 37}};

    public static int[][][] partLayers = {{{0, -41, 203, 0}, {2, 6, 179, 0}, {1, 234, 203, 0}, {3, 180, 179, 0}}};

    public static int[][][] sequences = {{{0, 3, 0, 0, 0}}};

    public BoatSprites() {
        try {
            image = Image.createImage("/Boat_BG_2.png");
        }
        catch (Exception e) {
            
        }
    }
}
