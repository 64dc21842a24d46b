/*
 * Holds a seven-step effect from rose_effect.png, each step lasting 1, whose rectangles grow from
 * 10x8 to 28x24 while part-layer offsets go from 0,0 to -8,-45, moving the image up and left.
 */
import javax.microedition.lcdui.Image;

final class RoseEffectSprites {
    public static Image image = null;

    public static int[][] frameRects = {{0, 5, 3, 10, 8}, {1, 16, 4, 12, 10}, {2, 30, 4, 16, 15}, {3, 49, 4, 21, 17}, {4, 79, 3, 25, 21}, {5, 109, 3, 26, 24}, {6, 138, 4, 28, 24}};

    public static int[][][] partLayers = {{{0, 0, 0, 0}}, {{1, 1, -3, 0}}, {{2, 1, -8, 0}}, {{3, 2, -17, 0}}, {{4, -1, -30, 0}}, {{5, -5, -38, 0}}, {{6, -8, -45, 0}}};

    public static int[][][] sequences = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}, {3, 1, 0, 0, 0}, {4, 1, 0, 0, 0}, {5, 1, 0, 0, 0}, {6, 1, 0, 0, 0}}};

    public RoseEffectSprites() {
        try {
            image = Image.createImage("/rose_effect.png");
        }
        catch (Exception e) {
            
        }
    }
}
