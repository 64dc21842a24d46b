import javax.microedition.lcdui.Image;

/*
 * animation data for the wrench
 */
final class FishAssets {

    // image sheet
    public static Image image = null;

    /*
     * Get image sheet from jar file
     */
    public FishAssets (){
        // If loading fails, the exception is swallowed and image stays null.
        try {
            // Group n uses rect n/2, and entry n moves x by n/2, which keeps the centre near x 20:
            // rect 0 is 39 wide at x 0, and rect 12 is 16 wide at x 12. Every entry lasts one
            // tick.
            image = Image.createImage("/wrench.png");
        } catch (Exception e) {
        }
    }

    // frame rects
    // format: id, x, y, width, height
    public static int[][] frameRects = {
	{0, 0, 0, 39, 20},
	{1, 39, 0, 37, 19},
	{2, 39, 19, 35, 18},
	{3, 0, 20, 33, 17},
	{4, 0, 37, 31, 16},
	{5, 31, 37, 29, 15},
	{6, 31, 52, 28, 14},
	{7, 0, 53, 26, 13},
	{8, 0, 66, 24, 12},
	{9, 24, 66, 22, 11},
	{10, 60, 37, 20, 10},
	{11, 60, 47, 18, 9},
	{12, 59, 56, 16, 8},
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
	    {16, 1, 8, 0, 0},
	    {17, 1, 8, 0, 0},
	    {18, 1, 9, 0, 0},
	    {19, 1, 9, 0, 0},
	    {20, 1, 10, 0, 0},
	    {21, 1, 10, 0, 0},
	    {22, 1, 11, 0, 0},
	    {23, 1, 11, 0, 0},
	    {24, 1, 12, 0, 0},
	},
    };
}
