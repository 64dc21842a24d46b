import javax.microedition.lcdui.Image;

final class TrainBgSprites
{
    public static Image sequences;
    public TrainBgSprites()
    {
        // Load errors are swallowed, leaving image null.
        sequences = null;

        try
        {
            Image originalImage = Image.createImage("/Train_bg.png");
            sequences = originalImage;
        }
        catch(Exception e) { }
    }
    
    public static int poses[][] =
    {
        {0,0,0,70,160},
    };
    
    public static int frames[][][] = 
    {
        {{0,0,79,0},{0,170,79,1}},
    };
    
    /**
     * Empty: any index into sequences throws ArrayIndexOutOfBoundsException.
     */
    public static int subSets[][][] = 
    {
    };
    
}
