/*
 * Loads /horse_anim_7.png and defines a three-frame cycle over vertically stacked regions, placed
 * near 38,76 from the drawing origin.
 */
import javax.microedition.lcdui.Image;

final class Horse7Anim {
    public static Image image = null;

    public static int[][] regions = {{0, 0, 0, 43, 40}, {1, 0, 39, 43, 40}, {2, 0, 79, 43, 39}};

    public static int[][][] offsets = {{{0, 39, 76, 0}}, {{1, 38, 77, 0}}, {{2, 38, 78, 0}}};
    public static int[][][] sequences = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}}};

    public Horse7Anim() {
        try {
            image = Image.createImage("/horse_anim_7.png");
        } catch (Exception e) {
        }
    }
}
