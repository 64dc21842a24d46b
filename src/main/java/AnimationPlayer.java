/*
 * Plays frame animations cut from one sprite sheet, using three tables: regions (source
 * rectangles), layers (parts placed from regions) and sequences (frames naming a layer, a
 * duration, an offset and a mirror flag). Callers draw once per tick through draw, drawSimple or
 * drawTimed. advance moves the frame counters, drawLayers places the current frame's parts, and
 * drawPart clips and blits each part. All three entry points share sequenceIndex, frameIndex, tick
 * and the finished and looped flags, and switching to another sequence resets them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class AnimationPlayer {
    /**
     * Each row is {id, srcX, srcY, width, height}; only columns 1 to 4 are read.
     */
    int[][] rects = null;
    /**
     * Each layer is a list of parts {regionIndex, dx, dy, flip}; only draw mode 2 reads the flip
     * column.
     */
    private int[][][] layers = null;
    /**
     * Each frame row is {layer, duration, offsetX, offsetY, flip}.
     */
    int[][][] sequences = null;
    private Image image = null;
    private int tick = 0;
    int frameIndex = 0;
    private int repeatCount = 0;
    int sequenceIndex = 0;
    /**
     * Region index of the most recent part drawn, updated by every drawPart call.
     */
    int lastFrame = 0;
    /**
     * Set when a sequence ends with loopLimit 0. Only reset clears it, and while it is set draw
     * and drawSimple draw nothing.
     */
    boolean finished = false;
    /**
     * True only on the advance call that wrapped back to frame 0, because each advance clears it
     * first.
     */
    boolean looped = false;
    private int holdTicks = 0;

    public AnimationPlayer(Image img, int[][] regions, int[][][] layers, int[][][] sequences) {
        this.image = img;
        this.rects = regions;
        this.layers = layers;
        this.sequences = sequences;
    }

    private void drawPart(Graphics g, int index, int x, int y, int flip) {
        this.lastFrame = index;
        // The clip confines drawImage in the unmirrored branch to one region, and it stays set
        // after the call.
        g.setClip(x, y, this.rects[index][3], this.rects[index][4]);
        if (flip == 1) {
            g.drawRegion(this.image, this.rects[index][1], this.rects[index][2], this.rects[index][3], this.rects[index][4], Sprite.TRANS_MIRROR, x, y, 0);
        } else {
            // Shifts the whole sheet so the region's top-left corner lands at x,y.
            g.drawImage(this.image, x - this.rects[index][1], y - this.rects[index][2], 0);
        }
    }

    private void drawLayers(Graphics g, int x, int y, int flip) {
        int seq = this.sequenceIndex;
        int fr = this.frameIndex;
        // A caller flip of 0 defers to the frame's own flag.
        if (flip == 0) {
            flip = this.sequences[seq][fr][4];
        }
        int layer = this.sequences[seq][fr][0];
        int ox = x + this.sequences[seq][fr][2];
        int oy = y + this.sequences[seq][fr][3];
        int j = 0;
        while (j < this.layers[layer].length) {
            int px;
            // For a part with dx -22 and width 44, the mirrored px is ox - 22, the same as
            // unmirrored, so centred parts stay in place.
            if (flip == 1) {
                // mirror the part's offset around the origin, using the drawn part's width
                px = ox - (this.layers[layer][j][1] + this.rects[this.layers[layer][j][0]][3]);
            } else {
                px = ox + this.layers[layer][j][1];
            }
            this.drawPart(g, this.layers[layer][j][0], px, oy + this.layers[layer][j][2], flip);
            j++;
        }
    }

    public final void reset() {
        this.tick = 0;
        this.frameIndex = 0;
        this.repeatCount = 0;
        this.finished = false;
        this.looped = false;
        this.holdTicks = 0;
    }

    /**
     * Counts calls on the current frame; when tick reaches the frame's duration the frame changes
     * and tick restarts, so a frame with duration 1 stays current for two calls. At the last
     * frame, loopLimit 0 stops, a positive limit restarts that many times, and -1 loops forever.
     */
    private void advance(int loopLimit) {
        this.looped = false;
        if (this.finished) {
            return;
        }
        if (this.tick == this.sequences[this.sequenceIndex][this.frameIndex][1]) {
            if (this.frameIndex < this.sequences[this.sequenceIndex].length - 1) {
                this.frameIndex += 1;
            } else if (loopLimit == 0) {
                this.frameIndex = 0;
                this.finished = true;
            } else if (this.repeatCount < loopLimit) {
                this.frameIndex = 0;
                this.repeatCount += 1;
                this.looped = true;
            } else if (loopLimit == -1) {
                this.frameIndex = 0;
                this.repeatCount = 0;
                this.looped = true;
            }
            this.tick = 0;
        } else {
            this.tick++;
        }
    }

    /**
     * Mode 1 advances and then draws. Mode 2 draws layer number sequence once, using each part's
     * own flip column. Other modes draw nothing.
     */
    public final void draw(Graphics g, int mode, int sequence, int x, int y, int param1, int loopLimit) {
        switch (mode) {
            case 1:
                if (this.sequenceIndex != sequence) {
                    this.sequenceIndex = sequence;
                    this.reset();
                }
                this.advance(loopLimit);
                if (this.finished) {
                    return;
                }
                this.drawLayers(g, x, y, 0);
                return;
            case 2:
                int i = 0;
                while (i < this.layers[sequence].length) {
                    this.drawPart(g, this.layers[sequence][i][0], x + this.layers[sequence][i][1],
                            y + this.layers[sequence][i][2], this.layers[sequence][i][3]);
                    i++;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Switches sequence as draw mode 1 does but never advances, so it keeps showing the current
     * frame.
     */
    public final void drawSimple(Graphics g, int section, int sequence, int x, int y, int param2) {
        if (this.sequenceIndex != sequence) {
            this.sequenceIndex = sequence;
            this.reset();
        }
        if (this.finished) {
            return;
        }
        this.drawLayers(g, x, y, 0);
    }

    /**
     * When hold is false, it forces sequence 0 and advances it in endless-loop mode once per
     * holdInterval calls. When hold is true, the frame is frozen and only drawn.
     */
    public final void drawTimed(Graphics g, int section, int param1, int x, int y, int param2, int param3, int holdInterval, boolean hold) {
        if (!hold) {
            if (this.sequenceIndex != 0) {
                this.sequenceIndex = 0;
                this.reset();
            }
            // With holdInterval 3, the first advance comes on the fourth call; holdTicks then
            // drops to 0 and rises to 1, so later advances come every third call.
            if (this.holdTicks >= holdInterval) {
                this.advance(-1);
                this.holdTicks = 0;
            }
            this.holdTicks++;
        }
        if (this.finished) {
            return;
        }
        this.drawLayers(g, x, y, 0);
    }
}
