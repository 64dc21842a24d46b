import javax.microedition.lcdui.Image;

/*
 * animation data for the lifebuoy
 */
final class CrabAssets {

    // image sheet
    public static Image image = null;

    /*
     * Get image sheet from jar file
     */
    public CrabAssets (){
        // If loading fails, the exception is swallowed and image stays null.
        try {
            // Group n draws rect n/2, and entry n shifts x by n/2. Each 2-pixel loss of width is
            // offset by a 1-pixel move: rect 0 (40 wide at x 0) and rect 12 (16 wide at x 12) both
            // centre at 20. Entries from 16 on last 2 ticks each.
            image = Image.createImage("/lifebuoys.png");
        } catch (Exception e) {
        }
    }

    // frame rects
    // format: id, x, y, width, height
    public static int[][] frameRects = {
	{0, 0, 0, 40, 21},
	{1, 40, 0, 38, 19},
	{2, 40, 19, 36, 18},
	{3, 0, 21, 34, 17},
	{4, 34, 37, 32, 16},
	{5, 0, 38, 30, 15},
	{6, 0, 53, 28, 14},
	{7, 28, 53, 26, 13},
	{8, 54, 53, 24, 12},
	{9, 54, 65, 22, 11},
	{10, 28, 66, 20, 10},
	{11, 0, 67, 18, 9},
	{12, 0, 76, 16, 8},
    };

    // frame offsets
    // format: rect id, x, y, flip (0 = none, 1 = horizontal)
    public static int[][][] partLayers = {
	{{0, 0, 0, 0}},
	{{0, 0, 0, 0}},
	{{1, 0, 0, 0}},
	{{1, 0, 0, 0}},
	{{2, 0, 0, 0}},
	{{2, 0, 0, 0}},
	{{3, 0, 0, 0}},
	{{3, 0, 0, 0}},
	{{4, 0, 0, 0}},
	{{4, 0, 0, 0}},
	{{5, 0, 0, 0}},
	{{5, 0, 0, 0}},
	{{6, 0, 0, 0}},
	{{6, 0, 0, 0}},
	{{7, 0, 0, 0}},
	{{7, 0, 0, 0}},
	{{8, 0, 0, 0}},
	{{8, 0, 0, 0}},
	{{9, 0, 0, 0}},
	{{9, 0, 0, 0}},
	{{10, 0, 0, 0}},
	{{10, 0, 0, 0}},
	{{11, 0, 0, 0}},
	{{11, 0, 0, 0}},
	{{12, 0, 0, 0}},
    };

    // sequences
    // format: frame id, duration in game ticks, x, y, flip (0 = none, 1 = horizontal)
    public static int[][][] sequences = {
	{
	    {0, 1, 0, 0, 0},
	    {1, 1, 0, 0, 0},
	    {2, 1, 1, 0, 0},
	    {3, 1, 1, 0, 0},
	    {4, 1, 2, 0, 0},
	    {5, 1, 2, 0, 0},
	    {6, 1, 3, 0, 0},
	    {7, 1, 3, 0, 0},
	    {8, 1, 4, 0, 0},
	    {9, 1, 4, 0, 0},
	    {10, 1, 5, 0, 0},
	    {11, 1, 5, 0, 0},
	    {12, 1, 6, 0, 0},
	    {13, 1, 6, 0, 0},
	    {14, 1, 7, 0, 0},
	    {15, 1, 7, 0, 0},
	    {16, 2, 8, 0, 0},
	    {17, 2, 8, 0, 0},
	    {18, 2, 9, 0, 0},
	    {19, 2, 9, 0, 0},
	    {20, 2, 10, 0, 0},
	    {21, 2, 10, 0, 0},
	    {22, 2, 11, 0, 0},
	    {23, 2, 11, 0, 0},
	    {24, 2, 12, 0, 0},
	},
    };
}
