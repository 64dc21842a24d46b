/*
 * Holds seven frames of mc5.png and two six-step sequences of frames 1 to 6 lasting 1 each; the
 * second differs only by a 1 in every step's last column.
 */
import javax.microedition.lcdui.Image;

final class PlayerSprites5 {
    public static Image image = null;

    public static int[][] frameRects = {{0, 0, 0, 44, 51}, {1, 45, 0, 44, 51}, {2, 89, 0, 45, 51}, {3, 135, 0, 44, 51}, {4, 179, 0, 42, 51}, {5, 222, 0, 43, 51}, {6, 267, 0, 42, 51}};

    /**
     * Layer 5's offset of -24,-52 sits 1 px higher than every other layer's -51.
     */
    public static int[][][] partLayers = {{{0, -22, -51, 0}}, {{1, -22, -51, 0}}, {{2, -23, -51, 0}}, {{3, -22, -51, 0}}, {{4, -22, -51, 0}}, {{5, -24, -52, 0}}, {{6, -22, -51, 0}}};

    public static int[][][] sequences = {{{1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}, {3, 1, 0, 0, 0}, {4, 1, 0, 0, 0}, {5, 1, 0, 0, 0}, {6, 1, 0, 0, 0}}, {{1, 1, 0, 0, 1}, {2, 1, 0, 0, 1}, {3, 1, 0, 0, 1}, {4, 1, 0, 0, 1}, {5, 1, 0, 0, 1}, {6, 1, 0, 0, 1}}};

    public PlayerSprites5() {
        try {
            image = Image.createImage("/mc5.png");
        }
        catch (Exception e) {
            
        }
    }
}
