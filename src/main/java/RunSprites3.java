/*
 * Sequence 0 runs compositions 0 to 2, each drawing one frame from a row of three on the sheet.
 */
import javax.microedition.lcdui.Image;

final class RunSprites3 {
    public static Image image = null;

    public static int[][] frameRects = {{0, 0, 0, 48, 45}, {1, 47, 0, 48, 44}, {2, 94, 0, 48, 44}};

    public static int[][][] partLayers = {{{0, 198, 115, 0}}, {{1, 198, 117, 0}}, {{2, 198, 118, 0}}};

    public static int[][][] sequences = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}}};

    public RunSprites3() {
        try {
            // Errors are swallowed, and image stays as it was, null if it was never loaded.
            image = Image.createImage("/horse_anim_3.png");
        }
        catch (Exception e) {
            
        }
    }
}
