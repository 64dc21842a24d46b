/*
 * Loads mc_die_banana.png into image, leaving it null on any load exception. It keeps four frames
 * with one offsets entry each and a single five-step sequence.
 */
import javax.microedition.lcdui.Image;

final class McDieBananaAssets
{
    public Image image;
    public McDieBananaAssets()
    {
        image = null;

        try
        {
            image = Image.createImage("/mc_die_banana.png");
        }
        catch(Exception e) { }
    }
    
    public static int frames[][] =
    {
        {0,0,0,60,62},
        {1,66,6,65,48},
        {2,132,8,63,50},
        {3,196,10,64,45},
    };
    
    public static int offsets[][][] = 
    {
        {{0,-26,-59,0}},
        {{1,-33,-62,0}},
        {{2,-33,-59,0}},
        {{3,-33,-38,0}},
    };
    
    public static int sequences[][][] = 
    {
        {{0,2,0,0,0},{2,2,0,0,0},{1,1,0,0,0},{1,1,0,9,0},{3,10,1,0,0}},
    };
    
}
