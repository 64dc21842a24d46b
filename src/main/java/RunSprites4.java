/*
 * Holds a three-frame animation from /horse_anim_5.png, with frames stacked vertically in the
 * sheet.
 */
import javax.microedition.lcdui.Image;

final class RunSprites4
{
    public static Image image;
    public RunSprites4()
    {
        image = null;

        try
        {
            image = Image.createImage("/horse_anim_5.png");
        }
        catch(Exception e) { }
    }
    
    public static int frameRects[][] =
    {
        {0,0,0,31,26},
        {1,0,26,31,28},
        {2,0,54,29,29},
    };
    
    /**
     * Compositions place frames at fixed points: x 51 or 53, y 122 or 123.
     */
    public static int partLayers[][][] = 
    {
        {{0,51,122,0}},
        {{1,51,123,0}},
        {{2,53,122,0}},
    };
    
    /**
     * One sequence steps through compositions 0, 1 and 2.
     */
    public static int sequences[][][] = 
    {
        {{0,1,0,0,0},{1,1,0,0,0},{2,1,0,0,0}},
    };
    
}
