/**
 * Composition 1 adds the 13x7 frame 1 at 2,27 over the 62x71 body that composition 0 draws at 1,1.
 * The sequence holds composition 0 while its third value falls from 69 to 18. It then alternates
 * compositions 0 and 1 with that value fixed at 18.
 */
final class WinGirlSprites {
    // Frame regions in the sprite image, one row per frame id
    public static int[][] frameRects = {
        {0, 0, 0, 62, 71},
        {1, 62, 0, 13, 7},
    };

    // Compositions: each lists the frames drawn, starting with the frame id
    public static int[][][] partLayers = {
        {  
           {0, 1, 1, 0},
        },
        {  
           {0, 1, 1, 0},
           {1, 2, 27, 0},
        },
    };

    // Animation sequences: each step starts with a composition index
    public static int[][][] sequences = 	{ 
        {  
           {0, 2, 69, -9, 0},
           {0, 2, 58, -9, 0},
           {0, 2, 49, -9, 0},
           {0, 2, 38, -9, 0},
           {0, 2, 29, -9, 0},
           {0, 2, 18, -9, 0},
           {0, 4, 18, -9, 0},
           {1, 4, 18, -9, 0},
           {0, 4, 18, -9, 0},
           {1, 4, 18, -9, 0},
           {0, 4, 18, -9, 0},
           {1, 4, 18, -9, 0},
           {0, 4, 18, -9, 0},
           {1, 4, 18, -9, 0},
           {0, 4, 18, -9, 0},
           {1, 4, 18, -9, 0},
           {0, 4, 18, -9, 0},
           {1, 10, 18, -9, 0},
        },
    };

    // Sprite image
    public static javax.microedition.lcdui.Image image = null;

    public WinGirlSprites() {
        try {
            image = javax.microedition.lcdui.Image.createImage("/girl_win.png");
        } catch (Exception e) {
        }
    }
}
