/*
 * Loads /Train_anim.png and defines three layers, each combining three or four regions, played as
 * a sequence cycling layers 1, 0 and 2.
 */
import javax.microedition.lcdui.Image;

final class TrainAnim {
    public static Image image = null;

    public static int[][] regions = {{0, 0, 0, 44, 138}, {1, 92, 0, 12, 67},
            {2, 43, 132, 61, 40}, {3, 115, 0, 35, 50}, {4, 43, 0, 32, 112},
            {5, 104, 0, 12, 57}, {6, 115, 50, 44, 32}, {7, 74, 82, 74, 50},
            {8, 74, 0, 18, 83}, {9, 104, 132, 25, 27}};

    public static int[][][] offsets = {{{3, -22, 90, 0}, {4, 17, 90, 0}, {5, 94, 97, 0}, {6, 51, 95, 0}},
            {{9, 69, 101, 0}, {8, 50, 99, 0}, {7, -26, 96, 0}},
            {{0, -26, 90, 0}, {1, 79, 97, 0}, {2, 18, 96, 0}}};

    /**
     * Duration 5 keeps each frame current for six advance calls. Each part is clipped and drawn on
     * its own, so layer 0 takes four blits.
     */
    public static int[][][] sequences = {{{1, 5, 0, 0, 0}, {0, 5, 0, 0, 0}, {2, 5, 0, 0, 0}}};

    public TrainAnim() {
        try {
            image = Image.createImage("/Train_anim.png");
        } catch (Exception e) {
        }
    }
}
