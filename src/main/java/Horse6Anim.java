/*
 * Loads /horse_anim_6.png and defines a three-frame cycle over vertically stacked regions, placed
 * near 64,82 from the drawing origin.
 */
import javax.microedition.lcdui.Image;

final class Horse6Anim {
    public static Image image = null;

    public static int[][] regions = {{0, 0, 0, 40, 35}, {1, 0, 34, 39, 35}, {2, 0, 70, 36, 36}};

    public static int[][][] offsets = {{{0, 64, 82, 0}}, {{1, 64, 85, 0}}, {{2, 65, 82, 0}}};

    public static int[][][] sequences = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}}};

    public Horse6Anim() {
        try {
            image = Image.createImage("/horse_anim_6.png");
        } catch (Exception e) {
        }
    }
}
