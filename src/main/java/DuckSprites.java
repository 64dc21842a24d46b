/*
 * Holds sprite tables and one sheet image, shared statically; constructing an instance loads the
 * image into the static field.
 */
import javax.microedition.lcdui.Image;

final class DuckSprites {
    public DuckSprites() {
        // A failed load is swallowed, so image keeps its prior value, null at first.
        try {
            image = Image.createImage("/Duck3.png");
        } catch (Exception exception) {
            // empty
        }
    }

    public static int[][] frameRects = new int[][] {
        { 0, 0, 0, 49, 71 },
        { 1, 0, 70, 49, 71 },
        { 2, 0, 141, 49, 68 }
    };

    public static int[][][] partLayers = new int[][][] {
        { { 0, 286, 123, 0 } },
        { { 1, 286, 123, 0 } },
        { { 2, 285, 124, 0 } }
    };

    public static int[][][] sequences = new int[][][] {
        { { 0, 3, 0, 0, 0 }, { 1, 1, 0, 0, 0 }, { 2, 1, 0, 0, 0 } }
    };


    public static Image image = null;
}
