/*
 * Holds a static sprite-sheet image, loaded from one resource when an instance is constructed with
 * any failure ignored, plus static frame, offset and sequence tables.
 */
import javax.microedition.lcdui.Image;

final class TrainAnimAtlas {
  public static Image image = null;
  public static int[][] frames = {
      {0, 106, 0, 9, 57},
      {1, 105, 132, 44, 33},
      {2, 45, 0, 32, 112},
      {3, 114, 0, 35, 51},
      {4, 93, 0, 13, 67},
      {5, 45, 132, 60, 39},
      {6, 0, 0, 45, 139},
      {7, 114, 50, 24, 25},
      {8, 76, 0, 17, 83},
      {9, 76, 82, 75, 50}
  };
  
  /**
   * Three groups whose entries start with the values 9 down to 0, matching the first column of the
   * frames rows, each used exactly once.
   */
  public static int[][][] offsets = {
      {{9, 258, 95, 0}, {8, 240, 99, 0}, {7, 214, 102, 0}},
      {{6, 289, 88, 0}, {5, 230, 94, 0}, {4, 216, 94, 0}},
      {{3, 302, 95, 0}, {2, 267, 95, 0}, {1, 222, 100, 0}, {0, 212, 102, 0}}
  };
  
  public static int[][][] sequences = {
      {
          {0, 5, 0, 0, 0},
          {1, 5, 0, 0, 0},
          {2, 5, 0, 0, 0}
      }
  };
  
  public TrainAnimAtlas() {
    try {
      image = Image.createImage("/Train_anim_1.png");
    } catch (Exception exception) {
    }
  }
}
