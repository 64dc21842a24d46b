/*
 * Holds a second train animation from /Train_anim_1.png. Its frames are grouped three per
 * composition, placed at fixed points from x 181 to 255, and cycled in the order 0, 1, 2.
 */
import javax.microedition.lcdui.Image;

final class TrainSprites1
{
    public static Image image;
    /**
     * The image is set to null first, and exceptions are swallowed, so a failed load leaves it
     * null.
     */
    public TrainSprites1()
    {
        image = null;

        try
        {
            image = Image.createImage("/Train_anim_1.png");
        }
        catch(Exception e) { }
    }
    
    public static int frameRects[][] =
    {
        {0,106,0,9,71},
        {1,105,163,44,41},
        {2,45,0,32,139},
        {3,114,0,35,63},
        {4,93,0,13,81},
        {5,45,163,60,49},
        {6,0,0,45,172},
        {7,114,62,24,31},
        {8,76,0,17,100},
        {9,76,101,75,62},
    };
    
    /**
     * Each row lists its frames in descending order, from 9 down to 1, unlike TrainSprites.
     */
    public static int partLayers[][][] = 
    {
        {{9,220,115,0},{8,205,116,0},{7,181,117,0}},
        {{6,252,118,0},{5,194,119,0},{4,181,119,0}},
        {{3,255,117,0},{2,225,106,0},{1,181,117,0}},
    };
    
    /**
     * Each step's first value indexes partLayers, so it must stay below 3. The second value is 5
     * for every step.
     */
    public static int sequences[][][] = 
    {
        {{0,5,0,0,0},{1,5,0,0,0},{2,5,0,0,0}},
    };
    
}
