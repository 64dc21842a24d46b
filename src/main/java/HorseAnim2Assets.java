import javax.microedition.lcdui.Image;

final class HorseAnim2Assets {
    public static Image image = null;

    public static int[][] frameRects = {{0, 0, 0, 40, 43}, {1, 39, 0, 40, 41}, {2, 78, 0, 40, 40}};

    public static int[][][] frameOffsets = {{{0, 176, 125, 0}}, {{1, 176, 126, 0}}, {{2, 177, 125, 0}}};

    public static int[][][] frameSequences = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}}};

    public HorseAnim2Assets() {
        try {
            image = Image.createImage("/horse_anim_2.png");
        }
        catch (Exception e) {
            
        }
    }
}
