import javax.microedition.lcdui.Image;

final class RunSprites1
{
    public static Image sequences;
    /**
     * If loading throws for any reason, the exception is dropped and image remains null.
     */
    public RunSprites1()
    {
        sequences = null;

        try
        {
            Image originalImage = Image.createImage("/horse_anim_1.png");
            sequences = originalImage;
        }
        catch(Exception e) { }
    }
    
    public static int poses[][] =
    {
        {0,0,0,33,30},
        {1,33,0,32,30},
        {2,65,0,33,30},
    };
    
    public static int frames[][][] = 
    {
        {{0,159,122,0}},
        {{1,159,122,0}},
        {{2,159,122,0}},
    };
    
    public static int subSets[][][] = 
    {
        {{0,1,0,0,0},{1,1,0,0,0},{2,1,0,0,0}},
    };
    
}
