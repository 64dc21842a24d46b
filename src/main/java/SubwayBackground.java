/*
 * Loads background_subway.png into image, or leaves it null if loading throws. The static tables
 * beside it hold a single frame, one two-item offsets entry and no sequences.
 */
import javax.microedition.lcdui.Image;

final class SubwayBackground
{
    public Image image;
    public SubwayBackground()
    {
        image = null;

        try
        {
            image = Image.createImage("/background_subway.png");
        }
        catch(Exception e) { }
    }
    
    public static int frames[][] =
    {
        {0,0,0,120,320},
    };
    
    public static int offsets[][][] = 
    {
        {{0,0,0,0},{0,120,0,1}},
    };
    
    public static int sequences[][][] = 
    {
    };
    
}
