/**
 * Frame rows are {id, x, y, width, height} in money.png. Frame 1 starts at x 40, where the 40-wide
 * frame 0 ends. Compositions pair up, so compositions 2k and 2k+1 both draw frame k at 0,0, and
 * composition 34 alone draws frame 17. The one sequence walks compositions 12 to 34, which is
 * frames 6 (32x10) to 17 (16x5). Any index added to sequences has to stay below 35, the length
 * of partLayers.
 */
final class DuckRunAssets {
    // Frame regions in the sprite image, one row per frame id
    public static int[][] frameRects = {
        {0, 0, 0, 40, 12},
        {1, 40, 0, 38, 12},
        {2, 0, 12, 36, 11},
        {3, 36, 12, 36, 11},
        {4, 0, 23, 34, 11},
        {5, 34, 23, 32, 10},
        {6, 34, 33, 32, 10},
        {7, 0, 34, 29, 9},
        {8, 0, 43, 28, 9},
        {9, 28, 43, 27, 9},
        {10, 0, 52, 25, 7},
        {11, 25, 52, 24, 7},
        {12, 55, 43, 23, 8},
        {13, 55, 51, 20, 8},
        {14, 0, 59, 20, 6},
        {15, 20, 59, 17, 6},
        {16, 37, 59, 15, 5},
        {17, 52, 59, 16, 5},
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
           {12, 2, 6, 0, 0},
           {13, 2, 6, 0, 0},
           {14, 2, 6, 0, 0},
           {15, 2, 6, 0, 0},
           {16, 2, 6, -1, 0},
           {17, 2, 6, -1, 0},
           {18, 2, 6, -1, 0},
           {19, 2, 7, 0, 0},
           {20, 2, 7, 0, 0},
           {21, 2, 7, 0, 0},
           {22, 2, 7, 0, 0},
           {23, 2, 9, 0, 0},
           {24, 2, 9, 0, 0},
           {25, 2, 10, 0, 0},
           {26, 2, 10, -1, 0},
           {27, 2, 9, -1, 0},
           {28, 2, 10, 0, 0},
           {29, 2, 10, -1, 0},
           {30, 2, 11, -1, 0},
           {31, 2, 11, 0, 0},
           {32, 2, 10, -1, 0},
           {33, 2, 11, -1, 0},
           {34, 2, 12, 0, 0},
        },
    };

    // Sprite image
    public static javax.microedition.lcdui.Image image = null;

    public DuckRunAssets() {
        try {
            image = javax.microedition.lcdui.Image.createImage("/money.png");
        } catch (Exception e) {
            // A failed load is swallowed and leaves image null, so drawing code has to cope with a
            // null image.
        }
    }
}
