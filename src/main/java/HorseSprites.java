/*
 * Holds static animation tables and a sheet image that stays null until a constructor call loads
 * it into the shared static field.
 */
import javax.microedition.lcdui.Image;

final class HorseSprites {

    public HorseSprites() {
        // Load errors are swallowed, leaving image unchanged.
        try {
            image = Image.createImage("/horse_anim_8.png");
        } catch (Exception exception) {
            // empty
        }
    }

    public static int[][] frames = new int[][] {
        { 0, 0, 0, 64, 51 },
        { 1, 0, 50, 64, 50 },
        { 2, 0, 100, 64, 48 }
    };

    public static int[][][] anchors = new int[][][] {
        { { 0, -12, 81, 0 } },
        { { 1, -12, 81, 0 } },
        { { 2, -12, 82, 0 } }
    };

    /**
     * A single animation of three steps.
     */
    public static int[][][] animations = new int[][][] {
        { { 0, 1, 0, 0, 0 }, { 1, 1, 0, 0, 0 }, { 2, 1, 0, 0, 0 } }
    };


    public static Image image = null;

}
