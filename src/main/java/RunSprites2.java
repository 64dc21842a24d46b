/*
 * Three-step animation: sequence 0 shows compositions 0, 1 and 2 in turn, each placing the
 * same-numbered frame.
 */
import javax.microedition.lcdui.Image;

final class RunSprites2 {
    public static Image image = null;

    public static int[][] frameRects = {{0, 0, 0, 40, 43}, {1, 39, 0, 40, 41}, {2, 78, 0, 40, 40}};

    public static int[][][] partLayers = {{{0, 176, 125, 0}}, {{1, 176, 126, 0}}, {{2, 177, 125, 0}}};

    public static int[][][] sequences = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}}};

    public RunSprites2() {
        try {
            // A failed load keeps image at its previous value, which is null until one load
            // succeeds.
            image = Image.createImage("/horse_anim_2.png");
        }
        catch (Exception e) {
            
        }
    }
}
