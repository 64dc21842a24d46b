/**
 * Frame rows are {id, x, y, width, height} in banana.png, shrinking from 40x25 to 15x8.
 * Compositions pair up, with 2k and 2k+1 drawing frame k and composition 34 alone drawing frame
 * 17. A few carry small nudges: frame 6 is shifted 2 pixels right and frame 2 one pixel up. The
 * sequence runs compositions 12 to 34, which is frames 6 to 17. Any index in sequences has to stay
 * below 35.
 */
final class BananaSprites {
    // Frame regions in the sprite image, one row per frame id
    public static int[][] frameRects = {
        {0, 0, 0, 40, 25},
        {1, 40, 0, 39, 24},
        {2, 40, 24, 37, 24},
        {3, 0, 25, 36, 23},
        {4, 0, 48, 35, 21},
        {5, 35, 48, 33, 20},
        {6, 35, 68, 32, 20},
        {7, 0, 69, 30, 19},
        {8, 0, 88, 28, 18},
        {9, 28, 88, 27, 16},
        {10, 28, 104, 26, 16},
        {11, 55, 88, 24, 15},
        {12, 55, 103, 23, 14},
        {13, 0, 106, 21, 12},
        {14, 54, 117, 20, 12},
        {15, 0, 118, 18, 11},
        {16, 18, 120, 16, 9},
        {17, 34, 120, 15, 8},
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
           {2, 0, -1, 0},
        },
        {  
           {2, 0, -1, 0},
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
           {6, 2, 0, 0},
        },
        {  
           {6, 2, 0, 0},
        },
        {  
           {7, 1, 0, 0},
        },
        {  
           {7, 1, 0, 0},
        },
        {  
           {8, 0, 0, 0},
        },
        {  
           {8, 0, 0, 0},
        },
        {  
           {9, 1, 0, 0},
        },
        {  
           {9, 1, 0, 0},
        },
        {  
           {10, 0, 0, 0},
        },
        {  
           {10, 0, 0, 0},
        },
        {  
           {11, 0, 0, 0},
        },
        {  
           {11, 0, 0, 0},
        },
        {  
           {12, 0, 0, 0},
        },
        {  
           {12, 0, 0, 0},
        },
        {  
           {13, 0, 0, 0},
        },
        {  
           {13, 0, 0, 0},
        },
        {  
           {14, 0, 0, 0},
        },
        {  
           {14, 0, 0, 0},
        },
        {  
           {15, 0, 0, 0},
        },
        {  
           {15, 0, 0, 0},
        },
        {  
           {16, 0, 0, 0},
        },
        {  
           {16, 0, 0, 0},
        },
        {  
           {17, 0, 0, 0},
        },
    };

    // Animation sequences: each step starts with a composition index
    public static int[][][] sequences = 	{ 
        {  
           {12, 2, 6, 0, 0},
           {13, 2, 6, 0, 0},
           {14, 2, 6, 0, 0},
           {15, 2, 7, 0, 0},
           {16, 2, 7, 0, 0},
           {17, 2, 7, 0, 0},
           {18, 2, 7, 0, 0},
           {19, 2, 7, 0, 0},
           {20, 2, 8, 0, 0},
           {21, 2, 9, 0, 0},
           {22, 2, 9, 0, 0},
           {23, 2, 9, 0, 0},
           {24, 2, 10, 0, 0},
           {25, 2, 10, 0, 0},
           {26, 2, 10, 0, 0},
           {27, 2, 11, 0, 0},
           {28, 2, 11, 0, 0},
           {29, 2, 12, 0, 0},
           {30, 2, 13, 0, 0},
           {31, 2, 13, 0, 0},
           {32, 2, 12, 1, 0},
           {33, 2, 12, 1, 0},
           {34, 2, 12, 1, 0},
        },
    };

    // Sprite image
    public static javax.microedition.lcdui.Image image = null;

    public BananaSprites() {
        try {
            image = javax.microedition.lcdui.Image.createImage("/banana.png");
        } catch (Exception e) {
            // A failed load is swallowed and leaves image null, so drawing code has to cope with a
            // null image.
        }
    }
}
