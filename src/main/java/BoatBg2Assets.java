/*
 * Loads the Boat_BG_2.png sheet into image and pairs it with static frames, offsets and sequences
 * tables. Any exception from loading is caught, which leaves image null.
 */
import javax.microedition.lcdui.Image;

final class BoatBg2Assets
{
    public Image image;
    public BoatBg2Assets()
    {
        image = null;

        try
        {
            image = Image.createImage("/Boat_BG_2.png");
        }
        catch(Exception e) { }
    }
    
    /**
     * Each row begins with its own index, 0 to 3.
     */
    public static int frames[][] =
    {
        {0,0,0,48,40},
        {1,47,0,48,40},
        {2,0,40,54,37},
        {3,54,40,54,37},
    };
    
    public static int offsets[][][] = 
    {
        {{0,-41,203,0},{2,6,179,0},{1,234,203,0},{3,180,179,0}},
    };
    
    public static int sequences[][][] = 
    {
        {{0,3,0,0,0}},
    };
    
}
