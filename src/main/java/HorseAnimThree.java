import javax.microedition.lcdui.Image;

/*
 * animation data for horse 3
 */
final class HorseAnimThree {

    // image sheet
    public Image image = null;

    /*
     * Get image sheet from jar file
     */
    public HorseAnimThree (){
        // If loading fails, the exception is swallowed and image stays null.
        try {
            // Three single-layer groups play one tick each. Offsets such as x 198, y 115 place the
            // frames far right of and below the draw point.
            image = Image.createImage("/horse_anim_3.png");
        } catch (Exception e) {
        }
    }

    // frame rects
    // format: id, x, y, width, height
    public static int[][] frameRects = {
	{0, 0, 0, 48, 45},
	{1, 47, 0, 48, 44},
	{2, 94, 0, 48, 44},
    };

    // frame offsets
    // format: rect id, x, y, flip (0 = none, 1 = horizontal)
    public static int[][][] frameOffsets = {
	{{0, 198, 115, 0}},
	{{1, 198, 117, 0}},
	{{2, 198, 118, 0}},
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
