/**
 * Frame rows are {id, x, y, width, height} in shit.png. Frame 1 starts at x 33, where the 33-wide
 * frame 0 ends, and sizes shrink with the id from 33x25 to 8x7. Compositions come in pairs, so
 * compositions 2k and 2k+1 both draw frame k at 0,0, and composition 34 alone draws frame 17. The
 * single sequence runs compositions 12 to 34 in order, which is frames 6 (24x19) to 17. Any index
 * in sequences has to stay below 35, the length of partLayers.
 */
final class RunAssets {
    // Frame regions in the sprite image, one row per frame id
    public static int[][] frameRects = {
        {0, 0, 0, 33, 25},
        {1, 33, 0, 32, 24},
        {2, 33, 24, 30, 23},
        {3, 0, 25, 29, 22},
        {4, 0, 47, 27, 22},
        {5, 27, 47, 26, 21},
        {6, 53, 47, 24, 19},
        {7, 53, 66, 23, 18},
        {8, 27, 68, 22, 17},
        {9, 0, 69, 20, 17},
        {10, 49, 84, 19, 16},
        {11, 63, 24, 17, 15},
        {12, 20, 85, 16, 13},
        {13, 65, 0, 13, 12},
        {14, 65, 12, 12, 11},
        {15, 68, 84, 12, 9},
        {16, 63, 39, 10, 8},
        {17, 36, 85, 8, 7},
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
           {1, 0, 0, 0},
        },
        {  
           {1, 0, 0, 0},
        },
        {  
           {2, 0, 0, 0},
        },
        {  
           {2, 0, 0, 0},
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
           {7, 0, 0, 0},
        },
        {  
           {7, 0, 0, 0},
        },
        {  
           {8, 0, 0, 0},
        },
        {  
           {8, 0, 0, 0},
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
           {12, 2, 3, 0, 0},
           {13, 2, 3, 0, 0},
           {14, 2, 4, 0, 0},
           {15, 2, 4, 0, 0},
           {16, 2, 4, 0, 0},
           {17, 2, 5, -1, 0},
           {18, 2, 5, 0, 0},
           {19, 2, 6, 0, 0},
           {20, 2, 6, 0, 0},
           {21, 2, 6, 0, 0},
           {22, 2, 6, 0, 0},
           {23, 2, 6, 0, 0},
           {24, 2, 6, 0, 0},
           {25, 2, 7, 1, 0},
           {26, 2, 7, 0, 0},
           {27, 2, 7, 0, 0},
           {28, 2, 8, 0, 0},
           {29, 2, 8, 0, 0},
           {30, 2, 8, 0, 0},
           {31, 2, 9, 0, 0},
           {32, 2, 9, 0, 0},
           {33, 2, 10, 0, 0},
           {34, 2, 10, 0, 0},
        },
    };

    // Sprite image
    public static javax.microedition.lcdui.Image image = null;

    public RunAssets() {
        try {
            image = javax.microedition.lcdui.Image.createImage("/shit.png");
        } catch (Exception e) {
            // A failed load is swallowed and leaves image null, so drawing code has to cope with a
            // null image.
        }
    }
}
