/*
 * Holds the sheet image and animation tables for a bomb death. It has two 60x62 frames that the
 * single sequence alternates while drifting left.
 */
import javax.microedition.lcdui.Image;

final class BombDeathSprites
{
    public static Image image;
    public BombDeathSprites()
    {
        image = null;

        try
        {
            image = Image.createImage("/mc_die_bom.png");
        }
        catch(Exception e) { }
    }
    
    public static int frameRects[][] =
    {
        {0,68,1,60,62},
        {1,3,1,60,62},
    };
    
    /**
     * Each composition offsets its frame by -37 and -62, so the frame's bottom edge, at height 62,
     * sits on the draw point.
     */
    public static int partLayers[][][] = 
    {
        {{0,-37,-62,0}},
        {{1,-37,-62,0}},
    };
    
    /**
     * Twelve steps alternate compositions 0 and 1. The third value drifts from 0 to -6.
     */
    public static int sequences[][][] = 
    {
        {{0,4,0,0,0},{1,4,-1,-1,0},{0,4,-1,-1,0},{1,4,-2,-1,0},{0,4,-2,0,0},{1,4,-2,-1,0},{0,4,-3,-1,0},{1,4,-3,-1,0},{0,4,-4,0,0},{1,4,-5,-1,0},{0,4,-5,-1,0},{1,4,-6,-1,0}},
    };
    
}
