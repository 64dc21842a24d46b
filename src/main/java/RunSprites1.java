/*
 * Holds a three-frame animation from /horse_anim_1.png, with frames about 33x30 side by side in
 * the sheet.
 */
import javax.microedition.lcdui.Image;

final class RunSprites1
{
    public static Image image;
    public RunSprites1()
    {
        image = null;

        try
        {
            image = Image.createImage("/horse_anim_1.png");
        }
        catch(Exception e) { }
    }
    
    public static int frameRects[][] =
    {
        {0,0,0,33,30},
        {1,33,0,32,30},
        {2,65,0,33,30},
    };
    
    /**
     * Compositions place frames at the fixed point 159,122 rather than offsetting from an anchor.
     */
    public static int partLayers[][][] = 
    {
        {{0,159,122,0}},
        {{1,159,122,0}},
        {{2,159,122,0}},
    };
    
    /**
     * One sequence steps through compositions 0, 1 and 2.
     */
    public static int sequences[][][] = 
    {
        {{0,1,0,0,0},{1,1,0,0,0},{2,1,0,0,0}},
    };
    
}
