/*
 * Holds the image sheet and one five-step sequence that draws four rectangles of
 * mc_die_banana.png, each through its own part layer.
 */
import javax.microedition.lcdui.Image;

final class BananaDeathSprites {
  public static Image image = null;
  public static int[][] frameRects = {
      {0, 0, 0, 60, 62},
      {1, 66, 6, 65, 48},
      {2, 132, 8, 63, 50},
      {3, 196, 10, 64, 45}
  };
  
  public static int[][][] partLayers = {
      {{0, -26, -59, 0}},
      {{1, -33, -62, 0}},
      {{2, -33, -59, 0}},
      {{3, -33, -38, 0}}
  };
  
  /**
   * The second column sums to 16, with the final frame-3 step holding 10 of it.
   */
  public static int[][][] sequences = {
      {
          {0, 2, 0, 0, 0},
          {2, 2, 0, 0, 0},
          {1, 1, 0, 0, 0},
          {1, 1, 0, 9, 0},
          {3, 10, 1, 0, 0}
      }
  };
  
  public BananaDeathSprites() {
    try {
      image = Image.createImage("/mc_die_banana.png");
    } catch (Exception exception) {
    }
  }
}
