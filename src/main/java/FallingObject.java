import javax.microedition.lcdui.Graphics;

final class FallingObject {

    public FallingObject(int type, SpriteAnimator sprite, int lane, int startY, int width, int delay, int endY, boolean harmful, int points) {
        alive = true;
        this.type = type;
        this.sprite = sprite;
        this.lane = lane;
        // Reach the player's lane x (69/120/173) at y 206, where checkHit meets the player at y 210:
        // start as far out as the drift toward the centre, 2 px for every 3 px up, takes back by then
        posX = LANE_X[lane] + (lane - 1) * 2 * ((startY - 206) / 3) - (width >> 1);

        posY = startY;
        this.points = points;
        this.endY = endY;
        frameTimer = 0;
        stepTimer = 0;
        this.harmful = harmful;
    }

    public final void paint(Graphics g) {
        if (GameSettings.screen == GameSettings.gamePaused) {
            // draw only, without moving the item
            sprite.drawTimed(g, 1, 0, posX, posY, 0, -1, Constants.frameDelay, true);
        } else {
            // draw, move the item and remove it once it passes endY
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
            if (posY < endY) {
                alive = false;
            }
            frameTimer++;
            stepTimer++;
        }
    }

    public final boolean checkHit(int x, int y, int poff) {
        boolean hit = false;
        if ((posY < y - 3.75)
                && (hit = posX + sprite.sequences[sprite.sequenceIndex][sprite.frameIndex][2] > x - 18
                && posX + sprite.frameRects[sprite.currentFrame][3] < x + 18
                && posY > y - 7.5)) {
            alive = false;
        }
        return hit;
    }

    public int points;
    public int type;

    private static final int[] LANE_X = {69, 120, 173};

    private SpriteAnimator sprite;
    private int posX;
    private int posY;
    public boolean alive;
    private int endY;
    public boolean harmful;
    private int lane;
    private int frameTimer;
    private int stepTimer;
}
