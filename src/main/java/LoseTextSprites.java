import javax.microedition.lcdui.Image;

// The caption of a lost round, like WinTextSprites.
final class LoseTextSprites {
    public static Image sequences = null;

    // frame (ix, x, y, w, h)
    public static int[][] poses = {
        {0, 0, 0, 180, 50},
    };
    public static int[][][] frames = {
        { {0, 0, 0, 0} },
        { {0, 0, -4, 0} },
    };
    public static int[][][] subSets = {
        {
           {0, 2, -90, -70, 0},
           {1, 2, -90, -70, 0},
        },
    };

    public LoseTextSprites() {
        try {
            sequences = Image.createImage("/lose_text.png");
        } catch (Exception ex) {
        }
    }
}
