/**
 * Holds the layout data for the power bar image: frameRects gives each frame's {id, x, y, width,
 * height}, and each partLayers composition lists rows of {frame id, x offset, y offset, 0}.
 * Composition 0 draws the 25x133 bar frame, compositions 1 to 6 each draw one small frame from 7
 * to 12, and composition 19 draws frame 13. Compositions 7 to 18 stack segments at x 6, starting
 * at y 113 and rising 10 pixels per row; composition 7 + n - 1 draws n segments, so composition 12
 * draws six, topped at y 63. Frames 1 to 6 each appear twice in that stack, and the full stack of
 * twelve ends at y 3. With no sequences, a caller picks a composition index directly, kept below
 * 20.
 */
final class PowerBarSprites {
    // Frame regions in the sprite image, one row per frame id
    public static int[][] frameRects = {
        {0, 2, 1, 25, 133},
        {1, 46, 115, 6, 9},
        {2, 46, 95, 6, 9},
        {3, 46, 76, 6, 9},
        {4, 46, 57, 6, 9},
        {5, 46, 38, 6, 9},
        {6, 46, 19, 6, 9},
        {7, 36, 117, 2, 7},
        {8, 34, 96, 4, 7},
        {9, 34, 77, 4, 7},
        {10, 34, 58, 4, 7},
        {11, 34, 37, 4, 7},
        {12, 34, 19, 4, 7},
        {13, 45, 125, 5, 7},
    };

    // Compositions: each lists the frames drawn, starting with the frame id
    public static int[][][] partLayers = {
        {  
           {0, -1, -1, 0},
        },
        {  
           {7, 19, 115, 0},
        },
        {  
           {8, 18, 116, 0},
        },
        {  
           {9, 18, 115, 0},
        },
        {  
           {10, 18, 115, 0},
        },
        {  
           {11, 17, 115, 0},
        },
        {  
           {12, 18, 116, 0},
        },
        {  
           {1, 6, 113, 0},
        },
        {  
           {1, 6, 113, 0},
           {1, 6, 103, 0},
        },
        {  
           {1, 6, 113, 0},
           {1, 6, 103, 0},
           {2, 6, 93, 0},
        },
        {  
           {1, 6, 113, 0},
           {1, 6, 103, 0},
           {2, 6, 93, 0},
           {2, 6, 83, 0},
        },
        {  
           {1, 6, 113, 0},
           {1, 6, 103, 0},
           {2, 6, 93, 0},
           {2, 6, 83, 0},
           {3, 6, 73, 0},
        },
        {  
           {1, 6, 113, 0},
           {1, 6, 103, 0},
           {2, 6, 93, 0},
           {2, 6, 83, 0},
           {3, 6, 73, 0},
           {3, 6, 63, 0},
        },
        {  
           {1, 6, 113, 0},
           {1, 6, 103, 0},
           {2, 6, 93, 0},
           {2, 6, 83, 0},
           {3, 6, 73, 0},
           {3, 6, 63, 0},
           {4, 6, 53, 0},
        },
        {  
           {1, 6, 113, 0},
           {1, 6, 103, 0},
           {2, 6, 93, 0},
           {2, 6, 83, 0},
           {3, 6, 73, 0},
           {3, 6, 63, 0},
           {4, 6, 53, 0},
           {4, 6, 43, 0},
        },
        {  
           {1, 6, 113, 0},
           {1, 6, 103, 0},
           {2, 6, 93, 0},
           {2, 6, 83, 0},
           {3, 6, 73, 0},
           {3, 6, 63, 0},
           {4, 6, 53, 0},
           {4, 6, 43, 0},
           {5, 6, 33, 0},
        },
        {  
           {1, 6, 113, 0},
           {1, 6, 103, 0},
           {2, 6, 93, 0},
           {2, 6, 83, 0},
           {3, 6, 73, 0},
           {3, 6, 63, 0},
           {4, 6, 53, 0},
           {4, 6, 43, 0},
           {5, 6, 33, 0},
           {5, 6, 23, 0},
        },
        {  
           {1, 6, 113, 0},
           {1, 6, 103, 0},
           {2, 6, 93, 0},
           {2, 6, 83, 0},
           {3, 6, 73, 0},
           {3, 6, 63, 0},
           {4, 6, 53, 0},
           {4, 6, 43, 0},
           {5, 6, 33, 0},
           {5, 6, 23, 0},
           {6, 6, 13, 0},
        },
        {  
           {1, 6, 113, 0},
           {1, 6, 103, 0},
           {2, 6, 93, 0},
           {2, 6, 83, 0},
           {3, 6, 73, 0},
           {3, 6, 63, 0},
           {4, 6, 53, 0},
           {4, 6, 43, 0},
           {5, 6, 33, 0},
           {5, 6, 23, 0},
           {6, 6, 13, 0},
           {6, 6, 3, 0},
        },
        {  
           {13, -1, 119, 0},
        },
    };

    // Animation sequences: none for this image
    public static int[][][] sequences = 	null;

    // Sprite image
    public javax.microedition.lcdui.Image image = null;

    /**
     * image is an instance field here, so each new object loads and holds its own copy of the
     * picture, and the frame data is usable without it.
     */
    public PowerBarSprites() {
        // Catching every exception means construction never fails, so callers must check image for
        // null before drawing.
        try {
            // The leading slash makes this an absolute resource path inside the application's
            // packaged resources.
            image = javax.microedition.lcdui.Image.createImage("/power_bar.png");
        } catch (Exception e) {
            // A failed load leaves image null. Sequences are null as well, so this class offers only
            // fixed compositions.
        }
    }
}
