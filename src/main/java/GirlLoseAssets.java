/*
 * Loads girl_lose.png into a shared static image and keeps frame, offset and sequence tables for
 * it. Its single sequence has fifteen steps.
 */
import javax.microedition.lcdui.Image;

final class GirlLoseAssets
{
    /**
     * The image is static, so every construction reloads it for all users. The constructor never
     * resets it, so a failed load keeps whatever image an earlier construction set.
     */
    public static Image image = null;
    public GirlLoseAssets()
    {
        try
        {
            image = Image.createImage("/girl_lose.png");
        }
        catch(Exception e) { }
    }
    
    public static int frames[][] =
    {
        {0,3,2,59,66},
        {1,64,2,64,71},
        {2,130,4,71,66},
        {3,13,78,71,67},
        {4,86,79,71,66},
    };
    
    public static int offsets[][][] = 
    {
        {{0,0,0,0}},
        {{1,0,0,0}},
        {{2,0,0,0}},
        {{3,2,-1,0}},
        {{4,2,-1,0}},
    };
    
    public static int sequences[][][] = 
    {
        {{0,2,25,-13,0},{0,2,20,-13,0},{0,2,15,-13,0},{0,2,10,-13,0},{0,2,5,-13,0},{0,2,0,-13,0},{1,2,-5,-18,0},{2,5,-35,-30,0},{2,5,-35,-30,0},{3,5,-35,-30,0},{4,5,-35,-30,0},{2,5,-35,-30,0},{2,5,-35,-30,0},{3,5,-35,-30,0},{4,20,-35,-30,0}},
    };
    
}
