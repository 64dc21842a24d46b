/**
 * Frame rows are {id, x, y, width, height} in bomb.png, shrinking from 28x28 to 10x10. Frame 17 is
 * paired like every other frame, so there are 36 compositions, with 2k and 2k+1 drawing frame k.
 * The sequence visits all 36 in order from the full-size frame 0, and its second value is 1 on
 * every step. An index of 36 or more would run past the end of partLayers.
 */
final class BombSprites {
    // Frame regions in the sprite image, one row per frame id
    public static int[][] frameRects = {
        {0, 0, 0, 28, 28},
        {1, 28, 0, 27, 27},
        {2, 28, 27, 26, 26},
        {3, 55, 0, 25, 24},
        {4, 55, 24, 24, 24},
        {5, 0, 28, 24, 23},
        {6, 54, 48, 23, 22},
        {7, 0, 51, 21, 21},
        {8, 21, 53, 20, 20},
        {9, 41, 70, 20, 19},
        {10, 61, 70, 19, 18},
        {11, 0, 72, 17, 16},
        {12, 17, 73, 16, 16},
        {13, 0, 88, 15, 15},
        {14, 61, 88, 14, 13},
        {15, 41, 53, 12, 12},
        {16, 15, 89, 12, 12},
        {17, 27, 89, 10, 10},
    };

    // Compositions: each lists the frames drawn, starting with the frame id
    public static int[][][] partLayers = {
        {  
           {0, 0, 0, 0},
        },
        {  
           {0, 0, 0, 0},
        },
        {  
           {1, 1, 0, 0},
        },
        {  
           {1, 1, 0, 0},
        },
        {  
           {2, 1, 0, 0},
        },
        {  
           {2, 1, 0, 0},
        },
        {  
           {3, 0, 0, 0},
        },
        {  
           {3, 0, 0, 0},
        },
        {  
           {4, 0, 0, 0},
        },
        {  
           {4, 0, 0, 0},
        },
        {  
           {5, 0, 0, 0},
        },
        {  
           {5, 0, 0, 0},
        },
        {  
           {6, 0, 0, 0},
        },
        {  
           {6, 0, 0, 0},
        },
        {  
           {7, 1, 0, 0},
        },
        {  
           {7, 1, 0, 0},
        },
        {  
           {8, 1, 0, 0},
        },
        {  
           {8, 1, 0, 0},
        },
        {  
           {9, 0, 0, 0},
        },
        {  
           {9, 0, 0, 0},
        },
        {  
           {10, 0, 0, 0},
        },
        {  
           {10, 0, 0, 0},
        },
        {  
           {11, 1, 0, 0},
        },
        {  
           {11, 1, 0, 0},
        },
        {  
           {12, 1, 0, 0},
        },
        {  
           {12, 1, 0, 0},
        },
        {  
           {13, 1, 0, 0},
        },
        {  
           {13, 1, 0, 0},
        },
        {  
           {14, 1, 0, 0},
        },
        {  
           {14, 1, 0, 0},
        },
        {  
           {15, 1, 0, 0},
        },
        {  
           {15, 1, 0, 0},
        },
        {  
           {16, 1, 0, 0},
        },
        {  
           {16, 1, 0, 0},
        },
        {  
           {17, 1, 0, 0},
        },
        {  
           {17, 1, 0, 0},
        },
    };

    // Animation sequences: each step starts with a composition index
    public static int[][][] sequences = 	{ 
        {  
           {0, 1, 0, 0, 0},
           {1, 1, 0, 0, 0},
           {2, 1, 0, 0, 0},
           {3, 1, 0, 0, 0},
           {4, 1, 0, 0, 0},
           {5, 1, 0, 0, 0},
           {6, 1, 0, 0, 0},
           {7, 1, 0, 0, 0},
           {8, 1, 0, 0, 0},
           {9, 1, 0, 0, 0},
           {10, 1, 0, 0, 0},
           {11, 1, 0, 0, 0},
           {12, 1, 0, 0, 0},
           {13, 1, 0, 0, 0},
           {14, 1, 0, 0, 0},
           {15, 1, 0, 0, 0},
           {16, 1, 0, 0, 0},
           {17, 1, 0, 0, 0},
           {18, 1, 0, 0, 0},
           {19, 1, 0, 0, 0},
           {20, 1, 0, 0, 0},
           {21, 1, 0, 0, 0},
           {22, 1, 0, 0, 0},
           {23, 1, 0, 0, 0},
           {24, 1, 0, 0, 0},
           {25, 1, 0, 0, 0},
           {26, 1, 0, 0, 0},
           {27, 1, 0, 0, 0},
           {28, 1, 0, 0, 0},
           {29, 1, 0, 0, 0},
           {30, 1, 0, 0, 0},
           {31, 1, 0, 0, 0},
           {32, 1, 0, 0, 0},
           {33, 1, 0, 0, 0},
           {34, 1, 0, 0, 0},
           {35, 1, 0, 0, 0},
        },
    };

    // Sprite image
    public static javax.microedition.lcdui.Image image = null;

    public BombSprites() {
        try {
            image = javax.microedition.lcdui.Image.createImage("/bomb.png");
        } catch (Exception e) {
            // A failed load is swallowed and leaves image null, so drawing code has to cope with a
            // null image.
        }
    }
}
