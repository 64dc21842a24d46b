import javax.microedition.lcdui.Image;

final class HorseAnim1Assets
{
    public Image image;
    /**
     * If loading throws for any reason, the exception is dropped and image remains null.
     */
    public HorseAnim1Assets()
    {
        image = null;

        try
        {
            Image originalImage = Image.createImage("/horse_anim_1.png");
            image = originalImage;
        }
        catch(Exception e) { }
    }
    
    public static int frames[][] =
    {
        {0,0,0,33,30},
        {1,33,0,32,30},
        {2,65,0,33,30},
    };
    
    public static int offsets[][][] = 
    {
        {{0,159,122,0}},
        {{1,159,122,0}},
        {{2,159,122,0}},
    };
    
    public static int sequences[][][] = 
    {
        {{0,1,0,0,0},{1,1,0,0,0},{2,1,0,0,0}},
    };
    
}
