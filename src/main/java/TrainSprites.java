/*
 * Holds a train animation from /Train_anim.png. Its three compositions each assemble three or four
 * frames into one picture, which the single sequence shows in the order 1, 0, 2.
 */
import javax.microedition.lcdui.Image;

final class TrainSprites
{
    public static Image image;
    public TrainSprites()
    {
        image = null;

        try
        {
            image = Image.createImage("/Train_anim.png");
        }
        catch(Exception e) { }
    }
    
    public static int frameRects[][] =
    {
        {0,0,0,43,171},
        {1,92,0,12,83},
        {2,43,163,61,50},
        {3,115,0,35,62},
        {4,43,0,31,139},
        {5,104,0,12,71},
        {6,115,62,44,40},
        {7,74,101,74,62},
        {8,74,0,18,102},
        {9,104,163,25,34},
    };
    
    /**
     * Row 0 uses frames 3 to 6, row 1 frames 9, 8 and 7, and row 2 frames 0 to 2. Negative x
     * values place parts left of the draw point.
     */
    public static int partLayers[][][] = 
    {
        {{3,-69,128,0},{4,-35,129,0},{5,40,132,0},{6,-4,128,0}},
        {{9,29,123,0},{8,11,122,0},{7,-62,122,0}},
        {{0,-65,120,0},{1,40,123,0},{2,-22,120,0}},
    };
    
    /**
     * The first values 1, 0 and 2 all stay below the three partLayers rows.
     */
    public static int sequences[][][] = 
    {
        {{1,5,0,0,0},{0,5,0,0,0},{2,5,0,0,0}},
    };
    
}
