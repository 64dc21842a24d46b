import javax.microedition.lcdui.Image;

/*
 * animation data for horse 6
 */
final class HorseAnimSix {

    // image sheet
    public Image image = null;

    /*
     * Get image sheet from jar file
     */
    public HorseAnimSix (){
        // If loading fails, the exception is swallowed and image stays null.
        try {
            // Three single-layer groups play one tick each. Offsets such as x 24, y 122 place the
            // frames well right of and below the draw point.
            image = Image.createImage("/horse_anim_6.png");
        } catch (Exception e) {
        }
    }

    // frame rects
    // format: id, x, y, width, height
    public static int[][] frameRects = {
	{0, 0, 0, 40, 34},
	{1, 0, 34, 39, 35},
	{2, 0, 70, 36, 36},
    };

    // frame offsets
    // format: rect id, x, y, flip (0 = none, 1 = horizontal)
    public static int[][][] frameOffsets = {
	{{0, 24, 122, 0}},
	{{1, 24, 125, 0}},
	{{2, 25, 122, 0}},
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
