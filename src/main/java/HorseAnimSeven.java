import javax.microedition.lcdui.Image;

/*
 * animation data for horse 7
 */
final class HorseAnimSeven {

    // image sheet
    public Image image = null;

    /*
     * Get image sheet from jar file
     */
    public HorseAnimSeven (){
        // If loading fails, the exception is swallowed and image stays null.
        try {
            // Three single-layer groups play one tick each. Offsets near x -2, y 117 place the
            // frames well below the draw point.
            image = Image.createImage("/horse_anim_7.png");
        } catch (Exception e) {
        }
    }

    // frame rects
    // format: id, x, y, width, height
    public static int[][] frameRects = {
	{0, 0, 0, 43, 39},
	{1, 0, 39, 43, 40},
	{2, 0, 79, 43, 39},
    };

    // frame offsets
    // format: rect id, x, y, flip (0 = none, 1 = horizontal)
    public static int[][][] frameOffsets = {
	{{0, -1, 116, 0}},
	{{1, -2, 117, 0}},
	{{2, -2, 118, 0}},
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
