/*
 * Loads /horse_anim_4.png, whose regions are stacked vertically in reverse, so frame 0 uses srcY
 * 98 and frame 2 the top region, placed near 268,78.
 */
import javax.microedition.lcdui.Image;

final class Horse4Anim {
    public static Image image = null;

    public static int[][] regions = {{0, 0, 98, 64, 48}, {1, 0, 50, 64, 48}, {2, 0, 0, 64, 51}};

    public static int[][][] offsets = {{{0, 268, 78, 0}}, {{1, 268, 79, 0}}, {{2, 271, 75, 0}}};

    public static int[][][] sequences = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}}};

    public Horse4Anim() {
        try {
            image = Image.createImage("/horse_anim_4.png");
        } catch (Exception e) {
        }
    }
}
