/**
 * This is one 100x60 tile. Composition 0 places it 18 times, at x 0, 100 and 200 and y 0 to 300 in
 * steps of 60, covering 300x360. Composition 1 draws one row of four tiles at y 120, 400 wide.
 */
final class BackgroundSprites {
    // Frame regions in the sprite image, one row per frame id
    public static int[][] frames = {
        {0, 0, 0, 100, 60},
    };

    // Compositions: each lists the frames drawn, starting with the frame id
    public static int[][][] animations = {
        {  
           {0, 0, 0, 0},
           {0, 100, 0, 0},
           {0, 200, 0, 0},
           {0, 0, 60, 0},
           {0, 100, 60, 0},
           {0, 200, 60, 0},
           {0, 0, 120, 0},
           {0, 100, 120, 0},
           {0, 200, 120, 0},
           {0, 0, 180, 0},
           {0, 100, 180, 0},
           {0, 200, 180, 0},
           {0, 0, 240, 0},
           {0, 0, 300, 0},
           {0, 100, 240, 0},
           {0, 100, 300, 0},
           {0, 200, 240, 0},
           {0, 200, 300, 0},
        },
        {  
           {0, 0, 120, 0},
           {0, 100, 120, 0},
           {0, 200, 120, 0},
           {0, 300, 120, 0},
        },
    };

    // Animation sequences: none for this image
    public static int[][][] timings = 	null;

    // Sprite image
    public javax.microedition.lcdui.Image image = null;

    public BackgroundSprites() {
        try {
            image = javax.microedition.lcdui.Image.createImage("/background_alpha.png");
        } catch (Exception e) {
            // A failed load leaves image null. Timings is null too, so no sequence can be read
            // from this class.
        }
    }
}
