/*
 * Loads mc4.png into image, or leaves it null when loading throws. It keeps ten frames, ten
 * offsets entries and two sequences.
 */
import javax.microedition.lcdui.Image;

final class Mc4Assets
{
    public Image image;
    public Mc4Assets()
    {
        image = null;

        try
        {
            image = Image.createImage("/mc4.png");
        }
        catch(Exception e) { }
    }
    
    public static int frames[][] =
    {
        {0,0,3,39,51},
        {1,41,1,39,52},
        {2,82,1,39,53},
        {3,123,0,41,54},
        {4,166,1,40,53},
        {5,209,2,40,52},
        {6,251,2,40,51},
        {7,293,1,40,51},
        {8,334,0,40,52},
        {9,376,2,40,50},
    };
    
    /**
     * The last four entries name frames 7, 8, 9 and 6 in that order, not their own positions.
     */
    public static int offsets[][][] = 
    {
        {{0,-19,-49,0}},
        {{1,-20,-51,0}},
        {{2,-21,-52,0}},
        {{3,-21,-53,0}},
        {{4,-18,-52,0}},
        {{5,-19,-50,0}},
        {{7,-18,-50,0}},
        {{8,-22,-50,0}},
        {{9,-21,-50,0}},
        {{6,-21,-50,0}},
    };
    
    /**
     * The two ten-step sequences are identical except for their last value, which is 0 in the
     * first and 1 in the second.
     */
    public static int sequences[][][] = 
    {
        {{0,1,0,0,0},{1,1,0,0,0},{2,1,0,0,0},{3,1,0,0,0},{4,1,0,0,0},{5,1,0,0,0},{6,1,0,0,0},{7,1,0,0,0},{8,1,0,0,0},{9,1,0,0,0}},
        {{0,1,0,0,1},{1,1,0,0,1},{2,1,0,0,1},{3,1,0,0,1},{4,1,0,0,1},{5,1,0,0,1},{6,1,0,0,1},{7,1,0,0,1},{8,1,0,0,1},{9,1,0,0,1}},
    };
    
}
