/*
 * Sequence 0 cycles compositions 0 to 2, each placing one frame from a vertical strip at x -1 or
 * -2.
 */
import javax.microedition.lcdui.Image;

final class RunSprites6 {
    public static Image image = null;

    public static int[][] frameRects = {{0, 0, 0, 43, 39}, {1, 0, 39, 43, 40}, {2, 0, 79, 43, 39}};

    public static int[][][] partLayers = {{{0, -1, 116, 0}}, {{1, -2, 117, 0}}, {{2, -2, 118, 0}}};

    public static int[][][] sequences = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}}};

    public RunSprites6() {
        try {
            // On failure image keeps its prior value, null until a load succeeds.
            image = Image.createImage("/horse_anim_7.png");
        }
        catch (Exception e) {
            
        }
    }
}
