import javax.microedition.lcdui.Graphics;

final class FallingObject {

    public FallingObject(int num, SpriteAnimator spr, int dir, int startY, int w, int y, int endY, boolean draw, int speed) {
        type = -1;
        alive = true;
        visible = false;
        type = num;
        sprite = spr;
        lane = dir;
        // Reach the player's lane x (69/120/173) at y 206, where checkHit meets the player at y 210:
        // start as far out as the drift toward the centre, 2 px for every 3 px up, takes back by then
        posX = LANE_X[lane] + (lane - 1) * 2 * ((startY - 206) / 3) - (w >> 1);

        posY = startY;
        this.speed = speed;
        groundY = endY;
        frameTimer = 0;
        stepTimer = 0;
        visible = draw;
    }

    public final void paint(Graphics g) {
        if (GameSettings.screen == 10) {
            // draw only, without moving the horse
            sprite.drawTimed(g, 1, 0, posX, posY, 0, -1, Constants.frameDelay, true);
        } else {
            // draw, move the horse and stop once it passes groundY
            sprite.drawTimed(g, 1, 0, posX, posY, 0, -1, Constants.frameDelay, false);
            if (frameTimer >= Constants.frameDelay) {
                if (lane == 0) {
                    posX += 2;
                }
                if (lane == 2) {
                    posX -= 2;
                }
                frameTimer = 0;
            }
            if (stepTimer >= Constants.dropDelay) {
                posY -= 3;
                stepTimer = 0;
            }
            if (posY < groundY) {
                alive = false;
            }
            frameTimer++;
            stepTimer++;
        }
    }

    public final boolean checkHit(int x, int y, int poff) {
        boolean hit = false;
        if (((double) posY < (double) y - 3.75)
                && (hit = posX + sprite.sequences[sprite.sequenceIndex][sprite.frameIndex][2] > x - 18
                && posX + sprite.frameRects[sprite.currentFrame][3] < x + 18
                && (double) posY > (double) y - 7.5)) {
            alive = false;
        }
        return hit;
    }

    public int speed;
    public int type;

    private static final int[] LANE_X = {69, 120, 173};

    private SpriteAnimator sprite;
    private int posX;
    private int posY;
    public boolean alive;
    private int groundY;
    public boolean visible;
    private int lane;
    private int frameTimer;
    private int stepTimer;
}
