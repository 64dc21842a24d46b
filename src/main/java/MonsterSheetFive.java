import javax.microedition.lcdui.Image;

/*
 * animation data for the mc5 sheet
 */
final class MonsterSheetFive {

    // image sheet
    public Image image = null;

    /*
     * Get image sheet from jar file
     */
    public MonsterSheetFive (){
        // If loading fails, the exception is swallowed and image stays null.
        try {
            // Sequence 1 repeats sequence 0 with flip set. Mirroring uses x minus (offset plus
            // width), so rect 1, offset -22 and 44 wide, lands at x-22 either way.
            image = Image.createImage("/mc5.png");
        } catch (Exception e) {
        }
    }

    // frame rects
    // format: id, x, y, width, height
    public static int[][] frameRects = {
	{0, 0, 0, 44, 51},
	{1, 45, 0, 44, 51},
	{2, 89, 0, 45, 51},
	{3, 135, 0, 44, 51},
	{4, 179, 0, 42, 51},
	{5, 222, 0, 43, 51},
	{6, 267, 0, 42, 51},
    };

    // frame offsets
    // format: rect id, x, y, flip (0 = none, 1 = horizontal)
    public static int[][][] frameOffsets = {
	{{0, -22, -51, 0}},
	{{1, -22, -51, 0}},
	{{2, -23, -51, 0}},
	{{3, -22, -51, 0}},
	{{4, -22, -51, 0}},
	{{5, -24, -52, 0}},
	{{6, -22, -51, 0}},
    };

    // sequences
    // format: frame id, duration in game ticks, x, y, flip (0 = none, 1 = horizontal)
    public static int[][][] sequences = {
	{
	    {1, 1, 0, 0, 0},
	    {2, 1, 0, 0, 0},
	    {3, 1, 0, 0, 0},
	    {4, 1, 0, 0, 0},
	    {5, 1, 0, 0, 0},
	    {6, 1, 0, 0, 0},
	},
	{
	    {1, 1, 0, 0, 1},
	    {2, 1, 0, 0, 1},
	    {3, 1, 0, 0, 1},
	    {4, 1, 0, 0, 1},
	    {5, 1, 0, 0, 1},
	    {6, 1, 0, 0, 1},
	},
    };
}
