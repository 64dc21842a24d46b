/*
 * Loads /horse_anim_1.png into a static image and defines a three-frame cycle over side-by-side
 * regions, each placed at 199,82 from the drawing origin, two calls per frame.
 */
import javax.microedition.lcdui.Image;

final class Horse1Anim {
    public static Image image = null;

    public static int[][] regions = {{0, 0, 0, 33, 30}, {1, 33, 0, 32, 30}, {2, 65, 0, 33, 30}};

    public static int[][][] offsets = {{{0, 199, 82, 0}}, {{1, 199, 82, 0}}, {{2, 199, 82, 0}}};

    public static int[][][] sequences = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}}};

    public Horse1Anim() {
        try {
            image = Image.createImage("/horse_anim_1.png");
        } catch (Exception e) {
        }
    }
}
