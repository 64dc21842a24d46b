/*
 * Six-step loop over 26-pixel square frames laid along one row; every composition draws its frame
 * at offset 0,0, so the frames replace each other in place.
 */
import javax.microedition.lcdui.Image;

final class WaitSprites {
    public static Image image = null;

    public static int[][] frameRects = {{0, 0, 0, 26, 26}, {1, 26, 0, 26, 26}, {2, 51, 0, 26, 26}, {3, 77, 0, 26, 26}, {4, 102, 0, 26, 26}, {5, 128, 0, 26, 26}};

    public static int[][][] partLayers = {{{0, 0, 0, 0}}, {{1, 0, 0, 0}}, {{2, 0, 0, 0}}, {{3, 0, 0, 0}}, {{4, 0, 0, 0}}, {{5, 0, 0, 0}}};

    public static int[][][] sequences = {{{0, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {2, 1, 0, 0, 0}, {3, 1, 0, 0, 0}, {4, 1, 0, 0, 0}, {5, 1, 0, 0, 0}}};

    public WaitSprites() {
        try {
            // A load error is dropped, leaving image as it was.
            image = Image.createImage("/wait.png");
        }
        catch (Exception e) {
            
        }
    }
}
