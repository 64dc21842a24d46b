/*
 * Loads /horse_anim_3.png and defines three frames, each current for two advance calls, drawn at
 * x+238 with y offsets of 75, 77 and 78.
 */
import javax.microedition.lcdui.Image;

final class Horse3Anim {
    public static Image image = null;

    public static int[][] regions = {{0, 0, 0, 48, 45}, {1, 47, 0, 48, 44}, {2, 94, 0, 48, 44}};

    public static int[][][] offsets = {{{0, 238, 75, 0}}, {{1, 238, 77, 0}}, {{2, 238, 78, 0}}};

    public static int[][][] sequences = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}}};

    public Horse3Anim() {
        try {
            image = Image.createImage("/horse_anim_3.png");
        } catch (Exception e) {
        }
    }
}
