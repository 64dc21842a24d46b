import javax.microedition.lcdui.Image;

final class TrainBgAssets
{
    public Image image;
    public TrainBgAssets()
    {
        // Load errors are swallowed, leaving image null.
        image = null;

        try
        {
            Image originalImage = Image.createImage("/Train_bg.png");
            image = originalImage;
        }
        catch(Exception e) { }
    }
    
    public static int frames[][] =
    {
        {0,0,0,70,160},
    };
    
    public static int offsets[][][] = 
    {
        {{0,0,79,0},{0,170,79,1}},
    };
    
    /**
     * Empty: any index into sequences throws ArrayIndexOutOfBoundsException.
     */
    public static int sequences[][][] = 
    {
    };
    
}
