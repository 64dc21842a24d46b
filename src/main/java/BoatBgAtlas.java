/*
 * Constructing it loads one image into a static field, swallowing any failure so image stays null
 * until a load succeeds; the frame, offset and sequence tables are static constants.
 */
import javax.microedition.lcdui.Image;

final class BoatBgAtlas {
  public static Image image = null;
  public static int[][] frames = {
      {0, 0, 0, 48, 40},
      {1, 47, 0, 48, 40},
      {2, 0, 40, 54, 37},
      {3, 54, 40, 54, 37}
  };
  
  public static int[][][] offsets = {
      {{0, -1, 163, 0}, {2, 46, 139, 0}, {1, 274, 163, 0}, {3, 220, 139, 0}}
  };
  
  public static int[][][] sequences = {
      {
          {0, 3, 0, 0, 0}
      }
  };
  
  public BoatBgAtlas() {
    try {
      image = Image.createImage("/Boat_BG_2.png");
    } catch (Exception exception) {
    }
  }
}
