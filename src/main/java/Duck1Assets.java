/*
 * Loads Duck1.png into image and keeps static tables for it. A failed load is caught and leaves
 * image null.
 */
import javax.microedition.lcdui.Image;

final class Duck1Assets
{
    public Image image;
    public Duck1Assets()
    {
        image = null;

        try
        {
            image = Image.createImage("/Duck1.png");
        }
        catch(Exception e) { }
    }
    
    public static int frames[][] =
    {
        {0,0,0,36,31},
        {1,0,31,36,31},
        {2,0,62,36,31},
    };
    
    /**
     * Holds one single-item entry per frame, and each entry has the same remaining values. The one
     * sequence steps through all three in order.
     */
    public static int offsets[][][] = 
    {
        {{0,189,168,0}},
        {{1,189,168,0}},
        {{2,189,168,0}},
    };
    
    public static int sequences[][][] = 
    {
        {{0,3,0,0,0},{1,3,0,0,0},{2,3,0,0,0}},
    };
    
}
