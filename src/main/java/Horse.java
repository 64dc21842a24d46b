import javax.microedition.lcdui.Graphics;

final class Horse {

    public Horse(int num, AnimationPlayer spr, int dir, int x, int w, int y, int h, boolean draw, int speed) {
        index = -1;
        alive = true;
        visible = false;
        index = num;
        sprite = spr;
        lane = dir;
        if (lane == 0) {
            posX = 55 - (w >> 1);
        }

        if (lane == 1) {
            posX = 160 - (w >> 1);
        }

        if (lane == 2) {
            posX = 268 - (w >> 1);
        }

        posY = 240;
        this.speed = speed;
        groundY = 145;
        frameTimer = 0;
        stepTimer = 0;
        visible = draw;
    }

    public final void draw(Graphics g) {
        if (GangnamCanvas.state == 10) {
            // draw only, without moving the horse
            sprite.drawTimed(g, 1, 0, posX, posY, 0, -1, GameConstants.frameDelay, true);
        } else {
            // draw, move the horse and stop once it passes groundY
            sprite.drawTimed(g, 1, 0, posX, posY, 0, -1, GameConstants.frameDelay, false);
            if (frameTimer >= GameConstants.frameDelay) {
                if (lane == 0) {
                    posX += 2;
                }
                if (lane == 2) {
                    posX -= 2;
                }
                frameTimer = 0;
            }
            if (stepTimer >= GameConstants.stepDelay) {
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
                && posX + sprite.rects[sprite.lastFrame][3] < x + 18
                && (double) posY > (double) y - 7.5)) {
            alive = false;
        }
        return hit;
    }

    public int speed;
    public int index;

    private AnimationPlayer sprite;
    private int posX;
    private int posY;
    public boolean alive;
    private int groundY;
    public boolean visible;
    private int lane;
    private int frameTimer;
    private int stepTimer;
}
