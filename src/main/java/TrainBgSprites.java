/*
 * Holds a 70x160 background strip from /Train_bg.png that its one composition draws twice.
 */
import javax.microedition.lcdui.Image;

final class TrainBgSprites
{
    public static Image image;
    public TrainBgSprites()
    {
        image = null;

        try
        {
            image = Image.createImage("/Train_bg.png");
        }
        catch(Exception e) { }
    }
    
    public static int frameRects[][] =
    {
        {0,0,0,70,160},
    };
    
    /**
     * The second copy sits at x 170 with the fourth value set to 1, the flip flag.
     */
    public static int partLayers[][][] = 
    {
        {{0,0,79,0},{0,170,79,1}},
    };
    
    /**
     * No sequence rows exist, so only the composition can be drawn.
     */
    public static int sequences[][][] = 
    {
    };
    
}
