/*
 * Loads /levelup.png and defines five 116-pixel-wide strips, each centred on the origin by dx -58,
 * played in one nine-frame sequence.
 */
import javax.microedition.lcdui.Image;

final class LevelUpEffect {
    public static Image image = null;

    public static int[][] regions = {{0, 0, 0, 116, 24}, {1, 0, 24, 116, 24}, {2, 0, 48, 116, 24}, {3, 0, 72, 116, 24}, {4, 0, 96, 116, 24}};

    public static int[][][] offsets = {{{0, -58, 0, 0}}, {{1, -58, 0, 0}}, {{2, -58, 0, 0}}, {{3, -58, 0, 0}}, {{4, -58, 0, 0}}};

    /**
     * Layers run 4 down to 0 and back while offsetY climbs 8 pixels per frame from -40 to -104.
     * Duration 10 holds the middle frame for 11 calls; the others last 3.
     */
    public static int[][][] sequences = {{{4, 2, 0, -40, 0}, {3, 2, 0, -48, 0}, {2, 2, 0, -56, 0},
            {1, 2, 0, -64, 0}, {0, 10, 0, -72, 0}, {1, 2, 0, -80, 0},
            {2, 2, 0, -88, 0}, {3, 2, 0, -96, 0}, {4, 2, 0, -104, 0}}};

    public LevelUpEffect() {
        try {
            image = Image.createImage("/levelup.png");
        } catch (Exception e) {
        }
    }
}
