/*
 * Loads /horse_anim_5.png and defines a three-frame cycle over vertically stacked regions, placed
 * near 91,82 from the drawing origin.
 */
import javax.microedition.lcdui.Image;

final class Horse5Anim {
    public static Image image = null;

    public static int[][] regions = {{0, 0, 0, 31, 27}, {1, 0, 26, 31, 28}, {2, 0, 54, 28, 28}};

    public static int[][][] offsets = {{{0, 91, 82, 0}}, {{1, 91, 83, 0}}, {{2, 93, 82, 0}}};

    public static int[][][] sequences = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}}};

    public Horse5Anim() {
        try {
            image = Image.createImage("/horse_anim_5.png");
        } catch (Exception e) {
        }
    }
}
