/*
 * Holds three five-step sequences over the same rectangles of mc_lose.png, with durations 2, 2, 2,
 * 2 and 10, which differ only in x.
 */
import javax.microedition.lcdui.Image;

final class LoseSprites {
  public static Image image = null;
  public static int[][] frameRects = {
      {0, 145, 0, 65, 46},
      {1, 145, 46, 60, 46},
      {2, 78, 0, 68, 48},
      {3, 0, 0, 78, 52},
      {4, 0, 52, 96, 44}
  };
  
  public static int[][][] partLayers = {
      {{0, -31, -8, 0}},
      {{1, -30, -14, 0}},
      {{2, -32, -13, 0}},
      {{3, -38, -12, 0}},
      {{4, -47, 3, 0}}
  };
  
  /**
   * Sequence 0 starts at x -42 and sequence 2 at 42; both pass 18 on that side at frame 3 and
   * reach 0, so all three end where sequence 1 stays.
   */
  public static int[][][] sequences = {
      {
          {0, 2, -42, 11, 0},
          {1, 2, -42, 11, 0},
          {2, 2, -42, 11, 0},
          {3, 2, -18, 11, 0},
          {4, 10, 0, 11, 0}
      },
      {
          {0, 2, 0, 11, 0},
          {1, 2, 0, 11, 0},
          {2, 2, 0, 11, 0},
          {3, 2, 0, 11, 0},
          {4, 10, 0, 11, 0}
      },
      {
          {0, 2, 42, 11, 0},
          {1, 2, 42, 11, 0},
          {2, 2, 42, 11, 0},
          {3, 2, 18, 11, 0},
          {4, 10, 0, 11, 0}
      }
  };
  
  public LoseSprites() {
    try {
      image = Image.createImage("/mc_lose.png");
    } catch (Exception exception) {
    }
  }
}
