import javax.microedition.lcdui.Image;

/*
 * animation data for horse 2
 */
final class HorseAnimTwo {

    // image sheet
    public Image image = null;

    /*
     * Get image sheet from jar file
     */
    public HorseAnimTwo (){
        // If loading fails, the exception is swallowed and image stays null.
        try {
            // Three single-layer groups play one tick each. Offsets such as x 176, y 125 place the
            // frames far right of and below the draw point.
            image = Image.createImage("/horse_anim_2.png");
        } catch (Exception e) {
        }
    }

    // frame rects
    // format: id, x, y, width, height
    public static int[][] frameRects = {
	{0, 0, 0, 40, 43},
	{1, 39, 0, 40, 41},
	{2, 78, 0, 40, 40},
    };

    // frame offsets
    // format: rect id, x, y, flip (0 = none, 1 = horizontal)
    public static int[][][] frameOffsets = {
	{{0, 176, 125, 0}},
	{{1, 176, 126, 0}},
	{{2, 177, 125, 0}},
    };

    // sequences
    // format: frame id, duration in game ticks, x, y, flip (0 = none, 1 = horizontal)
    public static int[][][] sequences = {
	{
	    {0, 1, 0, 0, 0},
	    {1, 1, 0, 0, 0},
	    {2, 1, 0, 0, 0},
	},
    };
}
