/**
 * Both compositions draw five crows at the same five points. Composition 1 switches each crow to
 * the other frame of its pair (8/9, 6/7, 4/5, 0/1, 2/3), and the sequence alternates the two
 * compositions.
 */
final class CrowSprites {
    // Frame regions in the sprite image, one row per frame id
    public static int[][] frameRects = {
        {0, 62, 0, 31, 36},
        {1, 62, 36, 30, 36},
        {2, 0, 0, 31, 39},
        {3, 31, 0, 31, 39},
        {4, 92, 68, 28, 32},
        {5, 61, 72, 28, 32},
        {6, 92, 36, 28, 32},
        {7, 93, 0, 27, 32},
        {8, 0, 39, 31, 36},
        {9, 31, 39, 30, 36},
    };

    // Compositions: each lists the frames drawn, starting with the frame id
    public static int[][][] partLayers = {
        {  
           {8, 37, 162, 0},
           {6, 186, 165, 0},
           {4, 21, 176, 0},
           {0, 203, 177, 0},
           {2, 226, 196, 0},
        },
        {  
           {9, 37, 162, 0},
           {7, 186, 165, 0},
           {5, 21, 176, 0},
           {1, 203, 177, 0},
           {3, 226, 196, 0},
        },
    };

    // Animation sequences: each step starts with a composition index
    public static int[][][] sequences = 	{ 
        {  
           {0, 2, 0, 0, 0},
           {1, 2, 0, 0, 0},
        },
    };

    // Sprite image
    public static javax.microedition.lcdui.Image image = null;

    public CrowSprites() {
        try {
            image = javax.microedition.lcdui.Image.createImage("/Garden_crow.png");
        } catch (Exception e) {
            // A failed load leaves image null.
        }
    }
}
