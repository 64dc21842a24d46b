import javax.microedition.lcdui.Image;

final class RunSprites5 {
    public static Image sequences = null;

    public static int[][] poses = {{0, 0, 0, 40, 34}, {1, 0, 34, 39, 35}, {2, 0, 70, 36, 36}};

    public static int[][][] frames = {{{0, 24, 122, 0}}, {{1, 24, 125, 0}}, {{2, 25, 122, 0}}};

    public static int[][][] subSets = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}}};

    public RunSprites5() {
        try {
            sequences = Image.createImage("/horse_anim_6.png");
        }
        catch (Exception e) {
            
        }
    }
}
