/*
 * Draws animated sprites cut from one sheet image. Each frameRects row holds a frame's source x
 * and y at indexes 1 and 2 and its width and height at 3 and 4. partLayers lists parts as a frame
 * index followed by x and y offsets, and sequences lists steps holding a layer, a duration, an x
 * and y offset and a mirror flag. The public draw methods switch sequenceIndex (resetting counters
 * on a change) and may call advance before drawParts. drawParts resolves the current step into one
 * drawFrame call per part, so the counters persist across calls for the one sequence playing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class SpriteAnimator {
    int[][] frameRects = null;

    private int[][][] partLayers = null;

    int[][][] sequences = null;

    private Image image = null;

    private int tick = 0;

    int frameIndex = 0;

    private int loopCount = 0;

    int sequenceIndex = 0;

    int currentFrame = 0;

    boolean finished = false;

    boolean completed = false;

    private int holdCounter = 0;

    public SpriteAnimator(Image image, int[][] frameRects, int[][][] partLayers, int[][][] sequences) {
        this.image = image;
        this.frameRects = frameRects;
        this.partLayers = partLayers;
        this.sequences = sequences;
    }

    private void drawFrame(Graphics graphics, int frame, int drawX, int drawY, int mirror) {
        currentFrame = frame;
        // The unmirrored branch draws the whole sheet shifted so the frame's source corner lands
        // at drawX,drawY, so this clip is what limits output to the frame.
        graphics.setClip(drawX, drawY, frameRects[frame][3], frameRects[frame][4]);
        if (mirror == 1) {
            graphics.drawRegion(image, frameRects[frame][1], frameRects[frame][2], frameRects[frame][3], frameRects[frame][4], Sprite.TRANS_MIRROR, drawX, drawY, 0);
        } else {
            graphics.drawImage(image, drawX - frameRects[frame][1], drawY - frameRects[frame][2], 0);
        }
    }

    private void drawParts(Graphics graphics, int x, int y, int forceMirror) {
        int resolvedMirror;
        int partCount;

        resolvedMirror = forceMirror;
        if (resolvedMirror == 0) {
            // A forceMirror of 0 defers to the step's own flag; any other value overrides it.
            resolvedMirror = sequences[sequenceIndex][frameIndex][4];
        }

        // The sequence step carries its own x/y offset
        x += sequences[sequenceIndex][frameIndex][2];
        y += sequences[sequenceIndex][frameIndex][3];

        partCount = partLayers[sequences[sequenceIndex][frameIndex][0]].length;
        for (int i = 0; i < partCount; ++i) {

            int drawX;
            if (resolvedMirror == 1) {
                // Mirroring flips each part about x so its right edge sits at x minus its offset:
                // offset 5, width 10 and x 100 give the span 85 to 95 instead of 105 to 115.
                drawX = x - (partLayers[sequences[sequenceIndex][frameIndex][0]][i][1] + frameRects[partLayers[sequences[sequenceIndex][frameIndex][0]][i][0]][3]);
            } else {
                drawX = x + partLayers[sequences[sequenceIndex][frameIndex][0]][i][1];
            }

            drawFrame(graphics, partLayers[sequences[sequenceIndex][frameIndex][0]][i][0], drawX, y + partLayers[sequences[sequenceIndex][frameIndex][0]][i][2], resolvedMirror);

        }
    }

    public final void reset() {
        tick = 0;
        frameIndex = 0;
        loopCount = 0;
        finished = false;
        completed = false;
        holdCounter = 0;
    }

    private void advance(int loopLimit) {
        completed = false;
        if (finished) {
            return;
        }

        // A step with duration d is shown for d+1 calls: with d of 2, tick goes 0, 1, then the
        // step changes on the third call.
        if (tick == sequences[sequenceIndex][frameIndex][1]) {
            if (frameIndex < sequences[sequenceIndex].length - 1) {
                ++frameIndex;
            } else if (loopLimit == 0) {
                frameIndex = 0;
                finished = true;
            } else if (loopCount < loopLimit) {
                frameIndex = 0;
                ++loopCount;
                completed = true;
            } else if (loopLimit == -1) {
                frameIndex = 0;
                loopCount = 0;
                completed = true;
            }
            tick = 0;
        } else {
            ++tick;
        }
    }

    // Mode 1 steps the sequence and draws the current step; mode 2 draws every part of one layer at once
    public final void drawAnimated(Graphics graphics, int mode, int sequence, int x, int y, int forceMirror, int loopLimit) {
        if (mode == 1) {
            if (sequenceIndex != sequence) {
                sequenceIndex = sequence;
                // Switching sequences restarts from step 0 with all counters cleared.
                reset();
            }

            advance(loopLimit);
            // Once finished is set, nothing is drawn until the sequence changes or reset is
            // called.
            if (finished) {
                return;
            }
            drawParts(graphics, x, y, forceMirror);
        } else if (mode == 2) {

            int partCount = partLayers[sequence].length;
            for (int i = 0; i < partCount; ++i) {

                // Mode 2 ignores sequences and timing, taking each part's mirror flag from index
                // 3.
                drawFrame(graphics, partLayers[sequence][i][0], x + partLayers[sequence][i][1], y + partLayers[sequence][i][2], partLayers[sequence][i][3]);

            }
        }
    }

    // Draws the current step of the sequence without advancing it
    public final void drawSequence(Graphics graphics, int mode, int sequence, int x, int y, int forceMirror) {
        if (sequenceIndex != sequence) {
            sequenceIndex = sequence;
            reset();
        }

        if (finished) {
            return;
        }

        drawParts(graphics, x, y, forceMirror);
    }

    // Loops sequence 0, advancing one step every frameDelay calls unless held
    public final void drawTimed(Graphics graphics, int mode, int forceMirror, int x, int y, int effectType, int postFrame, int frameDelay, boolean hold) {
        if (!hold) {
            if (sequenceIndex != 0) {
                sequenceIndex = 0;
                reset();
            }

            // With a frameDelay of 3, advance runs on the 4th, 7th, 10th call and so on, since the
            // counter restarts at 1 after each advance.
            if (holdCounter >= frameDelay) {
                advance(-1);
                holdCounter = 0;
            }
            ++holdCounter;
        }

        if (finished) {
            return;
        }

        drawParts(graphics, x, y, forceMirror);
    }
}
