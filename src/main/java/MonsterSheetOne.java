import javax.microedition.lcdui.Image;

/*
 * animation data for the mc1 sheet
 */
final class MonsterSheetOne {

    // image sheet
    public Image image = null;

    /*
     * Get image sheet from jar file
     */
    public MonsterSheetOne (){
        // If loading fails, the exception is swallowed and image stays null. Lookups use a rect's
        // position in frameRects, so the leading id column must match the row index.
        try {
            // Every group draws two layers in order: the body rect first, then one of rects 12 to
            // 14 about 25 pixels higher. For example, group 0 puts rect 12 at y -46 over rect 0 at
            // y -21.
            image = Image.createImage("/mc1.png");
        } catch (Exception e) {
        }
    }

    // frame rects
    // format: id, x, y, width, height
    public static int[][] frameRects = {
	{0, 0, 0, 38, 22},
	{1, 39, 0, 34, 23},
	{2, 77, 0, 36, 24},
	{3, 2, 25, 35, 24},
	{4, 38, 25, 38, 25},
	{5, 76, 25, 36, 24},
	{6, 2, 50, 34, 22},
	{7, 38, 50, 36, 24},
	{8, 76, 50, 36, 25},
	{9, 2, 75, 35, 26},
	{10, 38, 76, 36, 24},
	{11, 77, 76, 34, 23},
	{12, 0, 101, 38, 26},
	{13, 37, 101, 38, 26},
	{14, 75, 101, 38, 26},
    };

    // frame offsets
    // format: rect id, x, y, flip (0 = none, 1 = horizontal)
    public static int[][][] frameOffsets = {
	{{0, -18, -21, 0},{12, -18, -46, 0}},
	{{1, -17, -22, 0},{13, -18, -47, 0}},
	{{2, -17, -24, 0},{14, -18, -50, 0}},
	{{3, -17, -25, 0},{14, -18, -50, 0}},
	{{4, -18, -26, 0},{14, -18, -50, 0}},
	{{5, -18, -24, 0},{14, -18, -50, 0}},
	{{6, -17, -22, 0},{14, -18, -46, 0}},
	{{7, -18, -24, 0},{14, -18, -50, 0}},
	{{8, -18, -25, 0},{14, -18, -50, 0}},
	{{9, -17, -26, 0},{14, -18, -50, 0}},
	{{10, -18, -24, 0},{14, -18, -50, 0}},
	{{11, -17, -22, 0},{14, -18, -47, 0}},
    };

    // sequences
    // format: frame id, duration in game ticks, x, y, flip (0 = none, 1 = horizontal)
    public static int[][][] sequences = {
	{
	    {0, 1, 0, 0, 0},
	    {1, 1, 0, 0, 0},
	    {2, 1, 0, 0, 0},
	    {3, 1, 0, 0, 0},
	    {4, 1, 0, 0, 0},
	    {5, 1, 0, 0, 0},
	    {6, 1, 0, 0, 0},
	    {7, 1, 0, 0, 0},
	    {8, 1, 0, 0, 0},
	    {9, 1, 0, 0, 0},
	    {10, 1, 0, 0, 0},
	    {0, 1, 0, 0, 0},
	    {7, 1, 0, 0, 0},
	    {8, 1, 0, 0, 0},
	    {9, 1, 0, 0, 0},
	    {10, 1, 0, 0, 0},
	    {0, 1, 0, 0, 0},
	    {1, 1, 0, 0, 0},
	    {2, 1, 0, 0, 0},
	    {3, 1, 0, 0, 0},
	    {4, 1, 0, 0, 0},
	    {5, 1, 0, 0, 0},
	    {6, 1, 0, 0, 0},
	    {7, 1, 0, 0, 0},
	    {8, 1, 0, 0, 0},
	    {9, 1, 0, 0, 0},
	    {10, 1, 0, 0, 0},
	    {0, 1, 0, 0, 0},
	    {2, 1, 0, 0, 0},
	    {3, 1, 0, 0, 0},
	    {4, 1, 0, 0, 0},
	    {5, 1, 0, 0, 0},
	    {6, 1, 0, 0, 0},
	    {2, 1, 0, 0, 0},
	    {3, 1, 0, 0, 0},
	    {4, 1, 0, 0, 0},
	    {5, 1, 0, 0, 0},
	    {6, 1, 0, 0, 0},
	    {7, 1, 0, 0, 0},
	    {8, 1, 0, 0, 0},
	    {9, 1, 0, 0, 0},
	    {10, 1, 0, 0, 0},
	},
    };
}
