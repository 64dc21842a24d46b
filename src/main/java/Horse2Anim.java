/*
 * Loads /horse_anim_2.png and defines a three-frame cycle of side-by-side regions placed near
 * 216,85 from the origin, shifting by one pixel between some frames.
 */
import javax.microedition.lcdui.Image;

final class Horse2Anim {
    public static Image image = null;

    public static int[][] regions = {{0, 0, 0, 40, 43}, {1, 39, 0, 40, 41}, {2, 78, 0, 40, 40}};

    public static int[][][] offsets = {{{0, 216, 85, 0}}, {{1, 216, 86, 0}}, {{2, 217, 85, 0}}};

    public static int[][][] sequences = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}}};

    public Horse2Anim() {
        try {
            image = Image.createImage("/horse_anim_2.png");
        } catch (Exception e) {
        }
    }
}
