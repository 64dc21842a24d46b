/**
 * Each composition shifts its frame left by about half its width, so all four frames centre on one
 * point. Frame 3 is 89 wide and drawn at x -45, and frame 0 is 39 wide at -19.
 */
final class WinMessageSprites {
    // Frame regions in the sprite image, one row per frame id
    public static int[][] frames = {
        {0, 193, 0, 39, 48},
        {1, 146, 0, 48, 59},
        {2, 89, 0, 57, 71},
        {3, 0, 0, 89, 76},
    };

    // Compositions: each lists the frames drawn, starting with the frame id
    public static int[][][] animations = {
        {  
           {0, -19, 0, 0},
        },
        {  
           {1, -24, 0, 0},
        },
        {  
           {2, -28, 0, 0},
        },
        {  
           {3, -45, 0, 0},
        },
    };

    // Animation sequences: each step starts with a composition index
    public static int[][][] timings = 	{ 
        {  
           {0, 2, 0, -13, 0},
           {1, 2, 0, -13, 0},
           {2, 2, 0, -13, 0},
           {3, 10, 0, -13, 0},
        },
    };

    // Sprite image
    public javax.microedition.lcdui.Image image = null;

    public WinMessageSprites() {
        try {
            image = javax.microedition.lcdui.Image.createImage("/mc_win.png");
        } catch (Exception e) {
            // A failed load leaves image null.
        }
    }
}
