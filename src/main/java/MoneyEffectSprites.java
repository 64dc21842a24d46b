/*
 * Holds a five-step effect from money_effect.png, each step lasting 1, whose rectangles grow from
 * 14x19 to 34x47 while part-layer y offsets fall from 1 to -54, lifting the image as it grows.
 */
import javax.microedition.lcdui.Image;

final class MoneyEffectSprites {
    public static Image image = null;

    public static int[][] frameRects = {{0, 0, 0, 14, 19}, {1, 14, 0, 20, 26}, {2, 0, 33, 24, 33}, {3, 0, 70, 27, 36}, {4, 0, 115, 34, 47}};

    public static int[][][] partLayers = {{{0, 1, 1, 0}}, {{1, -2, -10, 0}}, {{2, -3, -27, 0}}, {{3, -2, -38, 0}}, {{4, -2, -54, 0}}};

    public static int[][][] sequences = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}, {3, 1, 0, 0, 0}, {4, 1, 0, 0, 0}}};

    public MoneyEffectSprites() {
        try {
            image = Image.createImage("/money_effect.png");
        }
        catch (Exception e) {
            
        }
    }
}
