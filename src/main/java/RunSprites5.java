/*
 * Three frames stacked down the sheet at y 0, 34 and 70 are drawn one per composition, in order 0
 * to 2.
 */
import javax.microedition.lcdui.Image;

final class RunSprites5 {
    public static Image image = null;

    public static int[][] frameRects = {{0, 0, 0, 40, 34}, {1, 0, 34, 39, 35}, {2, 0, 70, 36, 36}};

    public static int[][][] partLayers = {{{0, 24, 122, 0}}, {{1, 24, 125, 0}}, {{2, 25, 122, 0}}};

    public static int[][][] sequences = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}}};

    public RunSprites5() {
        try {
            // Any load failure is ignored, leaving image unchanged.
            image = Image.createImage("/horse_anim_6.png");
        }
        catch (Exception e) {
            
        }
    }
}
