/*
 * Holds one 15-step sequence from girl_lose.png: frame 0 slides from x 25 to 0 by 5 per step,
 * frame 1 moves to -5,-18, then frames 2 to 4 cycle at -35,-30.
 */
import javax.microedition.lcdui.Image;

final class LoseGirlSprites {
  public static Image image = null;
  public static int[][] frameRects = {
      {0, 3, 2, 59, 66},
      {1, 64, 2, 64, 71},
      {2, 130, 4, 71, 66},
      {3, 13, 78, 71, 67},
      {4, 86, 79, 71, 66}
  };
  
  public static int[][][] partLayers = {
      {{0, 0, 0, 0}},
      {{1, 0, 0, 0}},
      {{2, 0, 0, 0}},
      {{3, 2, -1, 0}},
      {{4, 2, -1, 0}}
  };
  
  /**
   * Durations add to 69: six 2s, one more 2, seven 5s and a final 20 that holds frame 4 longest.
   */
  public static int[][][] sequences = {
      {
          {0, 2, 25, -13, 0},
          {0, 2, 20, -13, 0},
          {0, 2, 15, -13, 0},
          {0, 2, 10, -13, 0},
          {0, 2, 5, -13, 0},
          {0, 2, 0, -13, 0},
          {1, 2, -5, -18, 0},
          {2, 5, -35, -30, 0},
          {2, 5, -35, -30, 0},
          {3, 5, -35, -30, 0},
          {4, 5, -35, -30, 0},
          {2, 5, -35, -30, 0},
          {2, 5, -35, -30, 0},
          {3, 5, -35, -30, 0},
          {4, 20, -35, -30, 0}
      }
  };
  
  public LoseGirlSprites() {
    try {
      image = Image.createImage("/girl_lose.png");
    } catch (Exception exception) {
    }
  }
}
