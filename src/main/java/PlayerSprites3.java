/*
 * Holds the sheet image and animation tables for a 52x46 figure from /mc3.png. It has eight frames
 * in one row, each drawn through its own composition and cycled by one sequence.
 */
import javax.microedition.lcdui.Image;

final class PlayerSprites3
{
    public static Image image;
    /**
     * The image is set to null first, and any exception is swallowed, so a missing or unreadable
     * file leaves it null.
     */
    public PlayerSprites3()
    {
        image = null;

        try
        {
            image = Image.createImage("/mc3.png");
        }
        catch(Exception e) { }
    }
    
    public static int frameRects[][] =
    {
        {0,0,0,52,46},
        {1,51,0,52,46},
        {2,103,0,51,46},
        {3,154,0,52,46},
        {4,205,0,52,46},
        {5,257,0,52,46},
        {6,309,0,51,46},
        {7,360,0,52,46},
    };
    
    /**
     * Each composition shifts its frame left by about half its width (-26, or -25 for frame 6) and
     * up by its full 46 height, so the bottom centre lands on the draw point.
     */
    public static int partLayers[][][] = 
    {
        {{0,-26,-46,0}},
        {{1,-26,-46,0}},
        {{2,-26,-46,0}},
        {{3,-26,-46,0}},
        {{4,-26,-46,0}},
        {{5,-26,-46,0}},
        {{6,-25,-46,0}},
        {{7,-26,-46,0}},
    };
    
    /**
     * The sequence runs frames 0 to 7 four times, 32 steps in all, with second values alternating
     * 2 and 1.
     */
    public static int sequences[][][] = 
    {
        {{0,2,0,0,0},{1,1,0,0,0},{2,2,0,0,0},{3,1,0,0,0},{4,2,0,0,0},{5,1,0,0,0},{6,2,0,0,0},{7,1,0,0,0},{0,2,0,0,0},{1,1,0,0,0},{2,2,0,0,0},{3,1,0,0,0},{4,2,0,0,0},{5,1,0,0,0},{6,2,0,0,0},{7,1,0,0,0},{0,2,0,0,0},{1,1,0,0,0},{2,2,0,0,0},{3,1,0,0,0},{4,2,0,0,0},{5,1,0,0,0},{6,2,0,0,0},{7,1,0,0,0},{0,2,0,0,0},{1,1,0,0,0},{2,2,0,0,0},{3,1,0,0,0},{4,2,0,0,0},{5,1,0,0,0},{6,2,0,0,0},{7,1,0,0,0}},
    };
    
}
