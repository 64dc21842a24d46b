/*
 * Runs a full-screen 320 by 240 game canvas: a lane-dodging round with falling items, plus its
 * menus, options, confirmation dialogs, scoreboard, map selection, results and name entry, at most
 * about 24 frames a second. run() asks for a paint every 41 ms. paint() dispatches on the numeric
 * state field, and each state's handler passes through init, update and paint phases kept in the
 * phase field by setState, checkState and updateState. Key and pointer callbacks only set shared
 * flags (the pressing array, the pointer fields, and each Button's triggered and highlighted),
 * which the next paint reads and consumes. Assets load one step per frame under state 1, and
 * nearly all game data lives in static fields that every screen shares.
 */
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class GangnamCanvas
extends GameCanvas
implements Runnable
{
    /**
     * Set at the start of each paint so that handlers taking no Graphics argument, such as splash
     * and the per-state screens, can still draw.
     */
    private static Graphics graphics;
    // spawn schedule: pairs of (time in tenths of a second, lane pattern)
    private static int[] spawnSchedule = {74, 6, 111, 1, 147, 0, 165, 2, 184, 6, 202, 0, 220, 1, 238, 2, 256, 1, 274, 3, 292, 2,
            310, 0, 328, 1, 346, 5, 364, 1, 382, 4, 401, 1, 419, 3, 438, 1, 456, 0, 474, 6, 492, 6, 510, 1, 528, 1, 547,
            6, 565, 6, 583, 1, 600, 2, 620, 0, 638, 1, 674, 1, 692, 0, 710, 1, 728, 2, 746, 2, 765, 1, 783, 0, 801, 1,
            819, 4, 837, 5, 856, 6, 873, 1, 892, 3, 910, 0, 928, 1, 946, 2, 964, 5, 983, 6, 1001, 0, 1001, 1, 1019, 2,
            1038, 1, 1055, 0, 1073, 3, 1092, 4, 1110, 1, 1128, 2, 1146, 0, 1164, 6, 1182, 1, 1201, 4, 1219, 5, 1237, 0,
            1256, 2, 1273, 1, 1292, 6, 1310, 6, 1328, 6, 1347, 0, 1365, 6, 1383, 6, 1401, 0, 1419, 1, 1438, 2, 1455, 6,
            1492, 4, 1510, 1, 1528, 5, 1546, 6, 1564, 0, 1582, 3, 1601, 1, 1619, 2, 1637, 0, 1655, 6, 1673, 2, 1692, 1,
            1710, 0, 1728, 5, 1746, 3, 1764, 4, 1783, 1, 1801, 5, 1819, 6, 1837, 0, 1855, 2, 1874, 5, 1892, 1, 1910, 3,
            1928, 4, 1946, 3, 1964, 5, 1982, 6, 2001, 0, 2019, 1, 2037, 6, 2055, 2, 2073, 1, 2092, 3, 2110, 4, 2128, 5,
            2200, 6};
    /**
     * Counts schedule pairs already spawned; pair i starts at spawnSchedule[2 * i] and its lane
     * pattern is at 2 * i + 1.
     */
    private static int scheduleIndex = 0;
    /**
     * Clock time at which play begins. Starting a round sets it three seconds ahead so the
     * countdown runs first, and resuming from pause pushes it back by the paused time.
     */
    private static long startTime;
    /**
     * Holds the clock time when pausing, then is turned into the paused duration when the round
     * resumes.
     */
    private static long pauseTime;
    /**
     * Whole seconds since startTime, negative during the countdown; drawHud uses it to show GO for
     * the first two seconds.
     */
    private static long elapsedSeconds;
    private static boolean started = false;
    /**
     * When true, options, help and the confirmation dialogs return to the pause screen (state 10)
     * instead of the main menu, and options hide the reset entry.
     */
    private static boolean inGame = false;
    /**
     * Lives left in hard mode (mode 1); each harmful hit costs one, and the round is lost at zero.
     */
    private static int life = 3;
    private static long frameStart;
    private static long frameEnd;
    /**
     * Target frame length in milliseconds; run() sleeps off whatever part of it the frame did not
     * use.
     */
    private static int timeslice = 41;
    private Random random = new Random();
    /**
     * Current y of the power bar's moving marker; drawHud eases it one pixel per frame toward 68 -
     * energy * 10.
     */
    private static int barY;
    public static int score = 0;
    public static int highScore = 0;
    public static int experience = 0;
    /**
     * Score of the last finished round, shown on the result screen, used for local ranking and
     * sent with the player's name.
     */
    private static int lastScore = 0;
    public static String playerName = "PLAYER";
    public static boolean soundOn = true;
    public static boolean vibrateOn = true;
    public static boolean touch = false;
    private static Image logo = null;
    private static Image background = null;
    private static Image[] images;
    private Vector enemies;
    private int playerX;
    private int playerY;
    private int targetX;
    /**
     * 0, 1 or 2 from left to right; updateGameplay moves the player toward x 108, 160 or 213 for
     * them.
     */
    private int lane = 1;
    /**
     * Picks one of the two run animations; a new random value is drawn for each lane change.
     */
    private int moveAnim;
    /**
     * True while the player stands in a lane; new lane moves are only accepted in this state, and
     * reaching the target sets it again.
     */
    private static boolean laneLocked = false;
    /**
     * Good items raise it and harmful ones lower it; passing 12 wraps it to 0 and raises the
     * level, and 0 together with a score of 0 loses the round.
     */
    private static int energy = 6;
    /**
     * Which of the five player dance animations drawDance shows, 0 to 4.
     */
    private static int danceIndex = -1;
    /**
     * 1 to 6; limits how many dances can be picked and changes the GameData speed values on
     * reaching levels 2 and 3.
     */
    private static int level = 1;
    /**
     * Highest map index that may be started; maps above it show a lock on the selection screen,
     * and a win can raise it by one.
     */
    public static int unlockedMap = 0;
    private static boolean introDone = false;
    private static boolean outroDone = false;
    /**
     * Set once the win or lose sequence has finished, so a key or a tap anywhere moves on to the
     * results.
     */
    private static boolean waitForKey = false;
    /**
     * True after a win unlocked a map; the result screen then shows the unlock text and offers the
     * new-location button in place of back.
     */
    private static boolean newLocation = false;
    /**
     * Seconds shown before play starts, derived each frame from the negative elapsed time.
     */
    private static int countdown = 4;
    /**
     * Type of the item last hit, choosing the player's reaction and the effect animation; -1 while
     * none is playing, which also lets the player move.
     */
    private static int hitType = -1;
    private static int levelUpEffect = -1;
    public static boolean reloadBackground = false;
    public static int currentMap = 0;
    /**
     * 0 for easy, where the round must reach a target score, and 1 for hard, where lives are
     * limited.
     */
    private static int mode = 0;
    private static int selectedMap = 0;
    /**
     * Top y of the scrolling help and about text; 186 starts the text at the bottom edge of the
     * panel.
     */
    private static int scrollY = 186;
    /**
     * Pointer y at the previous drag step, or -1 when a new drag has to record its starting point
     * first.
     */
    private static int lastDragY;
    /**
     * Music position in milliseconds, read from the game track during play and used when resuming
     * after a pause.
     */
    private static long mediaTimeNow = 0L;
    private static long mediaTimeSaved = 0L;
    /**
     * Last pointer x, or -1 while no pointer is down; play steers toward this side of the player.
     */
    private static int pointerX = -1;
    private static int pointerY = -1;
    /**
     * True when no pointer is down; drag handling and the text's automatic scrolling read it.
     */
    private static boolean released = false;
    private static boolean dragged = false;
    private static Animation overlayAnim;
    private static Animation sharedLayerAnim;
    private ItemA itemA;
    private ItemB itemB;
    private ItemC itemC;
    private ItemD itemD;
    private ItemE itemE;
    private ItemF itemF;
    private ItemG itemG;
    private static Animation map0Layer1;
    private static Animation map0Layer2;
    private static Animation map0Layer3;
    private static Animation map0Layer4;
    private static Animation map0Layer5;
    private static Animation map0Layer6;
    private static Animation map0Layer7;
    private static Animation map0Layer8;
    private static Animation playerAnim1;
    private static Animation playerAnim2;
    private static Animation playerAnim3;
    private static Animation playerAnim4;
    private static Animation playerAnim5;
    private static Animation loseLoopAnim;
    private static Animation loseStartAnim;
    private static Animation loseEndAnim;
    private static Animation winLoopAnim;
    private static Animation winStartAnim;
    private static Animation winEndAnim;
    private static Animation type0EffectAnim;
    private static Animation type1EffectAnim;
    private static Animation type4EffectAnim;
    private static Animation type2EffectAnim;
    private static Animation hurtAnim;
    private static Animation bombedAnim;
    private static Animation stunnedAnim;
    private static Animation map1Layer1;
    private static Animation map1Layer2;
    private static Animation map1Layer3;
    private static Animation map1Layer4;
    private static Animation map1Layer5;
    private static Animation map1Layer6;
    private static Animation map1Layer7;
    private static Animation map2Layer1;
    private static Animation map2Layer2;
    private static Animation map2Layer3;
    private static Animation map3Layer;
    private static Animation levelUpAnim;
    private static Animation mapMarkerAnim;
    private static Animation powerBarAnim;
    private static Animation loadingAnim;
    private static Animation bestPlayerIconAnim;
    public static FontRenderer font;
    private static LineFontRenderer lineFont;
    public static Button soundButton;
    public static Button vibrateButton;
    private static Button resetButton;
    private static Button back;
    private static Button fullScreenButton;
    private static Button pause;
    private static Button yes;
    private static Button replay;
    private static Button newLocButton;
    private static Button submitScore;
    private static Button selectorButton;
    /**
     * Six main-menu buttons in one row; their index order matches the actions chosen in paint
     * state 2.
     */
    private static Button[] menuButtons = new Button[6];
    private static Button[] pauseButtons = new Button[GameData.pauseButtonCount];
    private static Persistence persist;
    private static Button hard;
    private static Button easy;
    private static Button map1;
    private static Button map2;
    private static Button map3;
    private static Button map4;
    /**
     * In play, 0 steers left and 1 right when touch is on; -1 means no touch direction.
     */
    private static int touchDirection = -1;
    private static boolean down = false;
    /**
     * When true, each screen sets button highlights from its keyboard selection index every frame.
     */
    private static boolean keyHighlight = true;
    /**
     * Non-null while a score request thread runs, so a second fetch or submit is not started
     * before drawScoreboard has merged the first.
     */
    private static Thread scoreThread = null;
    private static ScoreService scoreService;
    /**
     * False from the start of a score request until drawScoreboard has merged its answer, so
     * merging happens once per request.
     */
    private static boolean scoreReady = true;
    // per-state phases: init -> update <-> paint, done when the state changes
    private int phaseNone = -1;
    /**
     * The phases work out to -1, 0, 1, 2 and 3. isPaint steps back from paint to update, so after
     * init a state alternates between update and paint every frame.
     */
    private int phaseInit = phaseNone + 1;
    private int phaseUpdate = phaseInit + 1;
    private int phasePaint = phaseUpdate + 1;
    private int phaseDone = phasePaint + 1;
    /**
     * Starts at done so that the constructor's first setState moves straight to init.
     */
    private int phase = phaseDone;
    /**
     * Screen number: 0 splash, 1 loading, 2 main menu, 3 options, 4, 13, 14 and 15 confirmations,
     * 5 scoreboard, 6 help, 7 about, 8 and 9 play, 10 pause, 11 win, 12 lose, 16 map select, 17
     * results, 18 name entry, 19 exit.
     */
    public static int state = -1;
    /**
     * State whose init has already been armed; when it differs from state, a change is pending and
     * checkState acts on it.
     */
    private static int lastState = -1;
    /**
     * State to enter when a menu reload ends; -1 means the main menu, and the loading state resets
     * it to -1 as it finishes.
     */
    private static int nextState = -1;
    /**
     * Entries 0 and 1 play the menu and game music; 2 to 9 play the effects in soundFiles order,
     * such as 7 for a win and 8 for a loss.
     */
    private static Player[] players = null;
    /**
     * Last effect started by playSound, stopped before the next one begins.
     */
    private static int playingIndex = -1;
    /**
     * False when the game music reports zero duration or cannot be queried; item spawning then
     * follows the clock and the pause menu loses its resume button.
     */
    private static boolean hasMusic = true;
    private static String[] soundFiles =
        {
        "music.mp3", "music1.mp3", "laugh.wav", "laugh1.wav", "bomb.wav", "money.wav", "whistle.wav", "win.wav", "lose.wav", "buttonpress.wav"
    };
    /**
     * Upper-case letter of the last letter key pressed, or 0 after any other key; name entry types
     * it.
     */
    private static char currentChar = '\0';
    /**
     * Held state per logical key index, filled by setKeyState and cleared on pointer release or
     * any state change.
     */
    private static boolean[] pressing = new boolean[23];
    /**
     * Set by each key press and consumed by the first isPress that matches, so one press acts only
     * once.
     */
    private static boolean pressed = false;
    private long splashStart;
    /**
     * 0 loads everything on first start, 1 reloads for the menus, 2 loads a round.
     */
    private int loadMode = 0;
    /**
     * Next load step, 0 to 6, one per frame; the progress bar's width is derived from it.
     */
    private int loadStep = 0;
    private int menuIndex = 0;
    private int optionIndex = 0;
    private int confirmIndex = 0;
    private int difficultyIndex = 0;
    private int experienceY = 100;
    private int resultIndex = 0;
    /**
     * 0 to 2 are the on-screen keyboard's rows and 3 is the row holding yes and back.
     */
    private int keyRow = 0;
    private int keyIndex = 0;
    private static boolean keyboardBuilt = false;
    private static String[] keyLabels = {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G", "H", "J",
            "K", "L", "Z", "X", "C", "V", "B", "N", "M", "<"};
    // key button index for each letter A..Z
    private static int[] letterKeys = {10, 23, 21, 12, 2, 13, 14, 15, 7, 16, 17, 18, 25, 24, 8, 9, 0, 3, 11, 4, 6, 22, 1, 20, 5,
            19};
    private static Button[] keyButtons = new Button[keyLabels.length];
    /**
     * Grows by 15 at the start of each new keyboard row, so rows two and three are indented 15 and
     * 30 pixels.
     */
    private static int keyRowOffset = 0;
    /**
     * Name being typed on the name entry screen, at most six characters.
     */
    private static String inputName = "";
    private int pauseIndex = 0;
    private static int reserved = 0;

    /**
     * Builds a canvas that still receives key events (false), switches to full screen and enters
     * the splash state, arming its init for the first paint.
     */
    public GangnamCanvas()
    {
        super(false);
        setFullScreenMode(true);
        setState(0);
    }

    /**
     * Drives the whole game: each pass forces a paint and waits for it, then sleeps the rest of
     * the 41 ms slice, so a 15 ms frame sleeps 26 ms. When state reaches 19 the loop ends and the
     * application is destroyed.
     */
    public final void run()
    {
        while (state != 19)
        {
            frameStart = System.currentTimeMillis();
            repaint();
            // serviceRepaints blocks until paint has run, so the measured time covers the whole
            // frame's work.
            serviceRepaints();
            frameEnd = System.currentTimeMillis();
            long frameTime = frameEnd - frameStart;
            // A frame that overran the slice starts the next one at once with no sleep.
            if (frameTime < timeslice)
            {
                try
                {
                    Thread.sleep(timeslice - frameTime);
                }
                catch (Exception e)
                {
                }
            }
        }
        Gangnam.midlet.destroyApp(true);
    }

    /**
     * When the canvas is hidden during play, the round is paused just as the pause button does it;
     * on any other screen the effects and the menu music are stopped.
     */
    public final void hideNotify()
    {
        // Only state 8 is treated as play here.
        if (state == 8)
        {
            inGame = true;
            pauseMusic(1);
            setState(10);
            // Recorded so that resuming can push startTime back by the time spent away.
            pauseTime = System.currentTimeMillis();
            return;
        }
        stopSound();
        stopTrack(0);
    }

    public final void showNotify()
    {
    }

    /**
     * Prepares a fresh round: the player stands in the middle lane at x 160, energy is 6 so the
     * marker starts at 68 - 6 * 10 = 8, the speed values go back to 2 and all items are cleared.
     * The score is copied to lastScore before it is zeroed.
     */
    private void resetStage()
    {
        playerX = 160;
        playerY = 167;
        targetX = playerX;
        lane = 1;
        // Standing still, so the first key press or tap can start a move.
        laneLocked = true;
        energy = 6;
        barY = 68 - energy * 10;
        danceIndex = 0;
        level = 1;
        scheduleIndex = 0;
        countdown = 4;
        hitType = -1;
        levelUpEffect = -1;
        lastScore = score;
        score = 0;
        life = 3;
        started = false;
        GameData.delay1 = 2;
        GameData.delay2 = 2;
        GameData.delay3 = 2;
        enemies.removeAllElements();
    }

    private static void vibrate(int millis)
    {
        if (vibrateOn)
        {
            Display.getDisplay(Gangnam.midlet).vibrate(millis);
        }
    }

    /**
     * Turns a schedule pattern into items: 0, 1 and 2 are single lanes, 3 is lanes 0 and 1, 4
     * lanes 1 and 2, 5 lanes 0 and 2, and 6 all three lanes; other values add nothing.
     */
    private void createEnemy(int pattern)
    {
        switch (pattern)
        {
            case 0:
                addEnemy(0);
                return;
            case 1:
                addEnemy(1);
                return;
            case 2:
                addEnemy(2);
                return;
            case 3:
                addEnemy(0);
                addEnemy(1);
                return;
            case 4:
                addEnemy(1);
                addEnemy(2);
                return;
            case 5:
                addEnemy(0);
                addEnemy(2);
                return;
            case 6:
                addEnemy(0);
                addEnemy(1);
                addEnemy(2);
                break;
            default:
                break;
        }
    }

    /**
     * Adds one item to the given lane with a random type, lets maps 1 to 3 swap some types for
     * their own variants, and sets the item's animation, height, score value and whether it harms
     * the player.
     */
    private void addEnemy(int spawnLane)
    {
        // Types 0 to 4; the map rules below can turn type 2 into 6 and type 3 into 7.
        int type = randomInt(5);
        boolean harmful = false;
        if (currentMap == 1)
        {
            // On map 1 a type 2 stays only when randomInt(100) is below 20, so about 80% of them
            // become type 6.
            if (type == 2)
            {
                type = randomInt(100) < 20 ? 2 : 6;
            }
        }
        else if (currentMap == 2)
        {
            if (type == 3)
            {
                // Map 2 applies the same 20/80 split to type 3, turning most of them into type 7.
                type = randomInt(100) < 20 ? 3 : 7;
            }
        }
        else if (currentMap == 3)
        {
            // Map 3 swaps both kinds at even odds.
            if (type == 3)
            {
                type = randomInt(100) < 50 ? 3 : 7;
            }
            else if (type == 2)
            {
                type = randomInt(100) < 50 ? 2 : 6;
            }
        }
        Animation anim;
        int height;
        int points;
        // Types 0 and 1 add 10 and 20 points; every other listed type is harmful and subtracts 10,
        // or 20 for type 4.
        switch (type)
        {
            case 0:
                anim = new Animation(ItemA.img, ItemA.regions, ItemA.offsets, ItemA.ANIMS);
                // The item's height is the fourth value of the first region in its sheet.
                height = ItemA.regions[0][3];
                points = 10;
                break;
            case 1:
                anim = new Animation(ItemB.img, ItemB.regions, ItemB.offsets, ItemB.ANIMS);
                height = ItemB.regions[0][3];
                points = 20;
                break;
            case 2:
                anim = new Animation(ItemC.img, ItemC.regions, ItemC.offsets, ItemC.ANIMS);
                height = ItemC.regions[0][3];
                harmful = true;
                points = -10;
                break;
            case 3:
                anim = new Animation(ItemD.img, ItemD.regions, ItemD.offsets, ItemD.ANIMS);
                height = ItemD.regions[0][3];
                harmful = true;
                points = -10;
                break;
            case 4:
                anim = new Animation(ItemE.img, ItemE.regions, ItemE.offsets, ItemE.ANIMS);
                height = ItemE.regions[0][3];
                harmful = true;
                points = -20;
                break;
            case 6:
                anim = new Animation(ItemF.img, ItemF.regions, ItemF.offsets, ItemF.ANIMS);
                height = ItemF.regions[0][3];
                harmful = true;
                points = -10;
                break;
            case 7:
                anim = new Animation(ItemG.img, ItemG.regions, ItemG.offsets, ItemG.ANIMS);
                height = ItemG.regions[0][3];
                harmful = true;
                points = -10;
                break;
            default:
                anim = new Animation(ItemA.img, ItemA.regions, ItemA.offsets, ItemA.ANIMS);
                height = ItemA.regions[0][3];
                points = 10;
                break;
        }
        // GameData.delay2 is passed when the item is created, so items spawned after a level-up
        // get the new value while earlier ones keep theirs.
        enemies.addElement(new Enemy(type, anim, spawnLane, 240, height, GameData.delay2, 145, harmful, points));
    }

    /**
     * Runs once per frame through run(): it resets the clip, applies any pending state change,
     * dispatches the current state's handler, then lets updateState arm the next state's init.
     */
    public final void paint(Graphics g)
    {
        graphics = g;
        // Handlers narrow the clip for panels and lists, so it is reset to the full screen each
        // frame.
        g.setClip(0, 0, 320, 240);
        // Picks up a state change made between frames, for example by hideNotify.
        checkState();
        switch (state)
        {
            case 0:
                splash();
                break;
            case 1:
                // Load init frees what the chosen load mode does not need before its steps build
                // the rest.
                if (isInit())
                {
                    stopTrack(0);
                    // Going back to the menus drops the gameplay sprites first.
                    if (loadMode == 1)
                    {
                        releaseGame();
                    }
                    // Starting a round drops images 32 to 40 and the menu-only animations;
                    // loadMenu reloads them when the round is left.
                    if (loadMode == 2)
                    {
                        for (int i = 32; i <= 40; i++)
                        {
                            images[i] = null;
                        }
                        map1 = null;
                        map2 = null;
                        map3 = null;
                        map4 = null;
                        mapMarkerAnim = null;
                        bestPlayerIconAnim = null;
                        loadingAnim = null;
                    }
                    loadStep = 0;
                }
                // One load step runs per frame, so the bar below is redrawn between steps.
                if (isUpdate())
                {
                    switch (loadMode)
                    {
                        case 0:
                            loadAll();
                            break;
                        case 1:
                            loadMenu();
                            break;
                        case 2:
                            loadGame();
                            break;
                        default:
                            break;
                    }
                }
                if (isPaint())
                {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 320, 240);
                    // progress bar
                    graphics.setColor(16777215);
                    // The white box is 213 wide, and the inner fill grows as load steps finish.
                    graphics.fillRect(53, 160, 213, 10);
                    graphics.setColor(16021535);
                    // The fill grows 42 pixels per finished step: after step 3, loadStep is 4 and
                    // the fill is 42 * 3 - 1 = 125 wide; after step 0 it is -1, and MIDP draws
                    // nothing for a width below one.
                    graphics.fillRect(54, 161, 42 * (loadStep - 1) - 1, 8);
                }
                // Runs in the frame where the last step changed state, so a requested nextState is
                // used only once.
                if (isDone())
                {
                    nextState = -1;
                }
                break;
            case 2:
                // Called only to step the phase from init to update; without this call isUpdate
                // would never return true on this screen.
                isInit();
                if (isUpdate())
                {
                    // Left and right (indexes 12 and 13) wrap the selection over the six buttons;
                    // fire (14) marks the selected button as triggered for the paint pass below.
                    if (isPress(12))
                    {
                        menuIndex--;
                        if (menuIndex < 0)
                        {
                            menuIndex = 5;
                        }
                    }
                    else if (isPress(13))
                    {
                        menuIndex++;
                        if (menuIndex == 6)
                        {
                            menuIndex = 0;
                        }
                    }
                    else if (isPress(14))
                    {
                        menuButtons[menuIndex].triggered = true;
                    }
                }
                if (isPaint())
                {
                    // Background, map layers, the overlay and the dancing player are drawn behind
                    // the buttons.
                    drawAnimation(graphics, "anim");
                    overlayAnim.draw(graphics, 2, 0, 0, 0, 0, -1);
                    drawDance(graphics);
                    for (int i = 0; i < 6; i++)
                    {
                        // Both a pointer release and the fire key set the button's triggered flag,
                        // which is acted on here through pressing().
                        if (menuButtons[i].pressing())
                        {
                            switch (i)
                            {
                                case 0:
                                    // Play opens map selection on the current map.
                                    inGame = true;
                                    selectedMap = currentMap;
                                    setState(16);
                                    break;
                                case 1:
                                    setState(3);
                                    break;
                                case 2:
                                    setState(5);
                                    // The scoreboard fetch runs on its own thread, started only
                                    // when none is in progress; scoreReady false tells
                                    // drawScoreboard to merge the answer.
                                    if (scoreThread == null)
                                    {
                                        scoreReady = false;
                                        scoreThread = new Thread(scoreService);
                                        scoreThread.start();
                                        scoreService.fetch();
                                    }
                                    break;
                                case 3:
                                    // Help and about text start scrolling from the bottom of the
                                    // panel.
                                    scrollY = 186;
                                    setState(6);
                                    break;
                                case 4:
                                    scrollY = 186;
                                    setState(7);
                                    break;
                                case 5:
                                    setState(15);
                                    break;
                                default:
                                    break;
                            }
                        }
                        menuButtons[i].draw(graphics);
                        if (keyHighlight)
                        {
                            menuButtons[i].highlighted = i == menuIndex;
                        }
                    }
                    // (320 - width) >> 1 centres the title because the shift binds looser than the
                    // minus: a 200-pixel image lands at x 60.
                    graphics.setClip(320 - images[32].getWidth() >> 1, 10, images[32].getWidth(), images[32].getHeight());
                    graphics.drawImage(images[32], 320 - images[32].getWidth() >> 1, 10, 0);
                }
                break;
            case 3:
                if (isInit())
                {
                    // The selector starts on Sound each time options open.
                    optionIndex = 0;
                    moveSelector();
                }
                if (isUpdate())
                {
                    // Up and down (10 and 11) clamp instead of wrapping; in a round the reset
                    // entry is hidden, so the limit is 1 instead of 2.
                    if (isPress(10))
                    {
                        optionIndex--;
                        if (optionIndex < 0)
                        {
                            optionIndex = 0;
                        }
                        moveSelector();
                    }
                    else if (isPress(11))
                    {
                        optionIndex++;
                        int max = 2;
                        if (inGame)
                        {
                            max--;
                        }
                        if (optionIndex > max)
                        {
                            optionIndex = max;
                        }
                        moveSelector();
                    }
                    else if (isPress(14))
                    {
                        if (optionIndex == 0)
                        {
                            soundButton.triggered = true;
                        }
                        if (optionIndex == 1)
                        {
                            vibrateButton.triggered = true;
                        }
                        if (optionIndex == 2)
                        {
                            resetButton.triggered = true;
                        }
                    }
                    else if (isPress(16))
                    {
                        // The back key returns to the pause screen when options were opened from a
                        // round, otherwise to the main menu.
                        setState(inGame ? 10 : 2);
                    }
                }
                if (isPaint())
                {
                    drawAnimation(graphics, "anim");
                    drawPanel(graphics);
                    soundButton.draw(graphics);
                    vibrateButton.draw(graphics);
                    selectorButton.draw(graphics);
                    // Reset is not offered during a round.
                    if (!inGame)
                    {
                        resetButton.draw(graphics);
                    }
                    if (soundButton.pressing())
                    {
                        // The assignment inside the condition flips soundOn and tests the new
                        // value. Turning sound on plays the button effect in a round or restarts
                        // the menu music elsewhere; turning it off stops both.
                        if (soundOn = !soundOn)
                        {
                            if (inGame)
                            {
                                playSound(9);
                            }
                            else
                            {
                                startSound(0);
                            }
                        }
                        else
                        {
                            stopSound();
                            stopTrack(0);
                        }
                        // Settings are saved on every change.
                        Persistence.save();
                    }
                    // The label is rebuilt each frame so it always shows the current setting.
                    soundButton.setText("Sound: " + (soundOn ? "On" : "Off"));
                    if (vibrateButton.pressing())
                    {
                        if (vibrateOn = !vibrateOn)
                        {
                            vibrate(100);
                        }
                        Persistence.save();
                    }
                    vibrateButton.setText("Vibrate: " + (vibrateOn ? "On" : "Off"));
                    if (resetButton.pressing() && !inGame)
                    {
                        setState(4);
                    }
                    if (back.pressing() || isPress(16))
                    {
                        setState(inGame ? 10 : 2);
                    }
                    back.draw(graphics);
                }
                break;
            case 4:
            case 13:
            case 14:
            case 15:
                // The dialog defaults to the back choice, and the shared back button moves beside
                // yes at x 172; isDone puts it back in its corner.
                if (isInit())
                {
                    confirmIndex = 1;
                    back.x = 172;
                    // 186 - height / 2 + 4 centres the button vertically on y 190.
                    back.y = 186 - (images[14].getHeight() >> 1) + 4;
                }
                if (isUpdate())
                {
                    // Left and right wrap between yes (0) and back (1).
                    if (isPress(12))
                    {
                        confirmIndex--;
                        if (confirmIndex < 0)
                        {
                            confirmIndex = 1;
                        }
                    }
                    else if (isPress(13))
                    {
                        confirmIndex++;
                        if (confirmIndex > 1)
                        {
                            confirmIndex = 0;
                        }
                    }
                    else if (isPress(14))
                    {
                        if (confirmIndex == 0)
                        {
                            yes.triggered = true;
                        }
                        if (confirmIndex == 1)
                        {
                            back.triggered = true;
                        }
                    }
                }
                if (isPaint())
                {
                    drawAnimation(graphics, "anim");
                    drawPanel(graphics);
                    // One handler serves four dialogs; the state picks the question and the
                    // actions.
                    if (state == 4)
                    {
                        font.drawString(graphics, "Reset game?", 160, 96, 1);
                        if (yes.pressing())
                        {
                            // Clears saved data, then reloads the menu assets and returns to
                            // options (state 3).
                            Persistence.reset();
                            reload(1, 1, 3);
                        }
                        if (back.pressing())
                        {
                            setState(3);
                        }
                    }
                    if (state == 15)
                    {
                        font.drawString(graphics, "Exit game?", 160, 96, 1);
                        if (yes.pressing())
                        {
                            // State 19 ends the loop in run(), which then destroys the
                            // application.
                            setState(19);
                        }
                        if (back.pressing())
                        {
                            setState(2);
                        }
                    }
                    if (state == 14)
                    {
                        font.drawString(graphics, "Back to main menu?", 160, 96, 1);
                        if (yes.pressing())
                        {
                            // Leaving the round rewinds both music tracks and reloads the menu
                            // assets; with nextState at -1 the load ends in the main menu.
                            inGame = false;
                            resetTrack(1);
                            resetTrack(0);
                            load(1, 1);
                            pauseIndex = 0;
                        }
                        if (back.pressing())
                        {
                            setState(10);
                        }
                    }
                    if (state == 13)
                    {
                        font.drawString(graphics, "Restart game", 160, 96, 1);
                        if (yes.pressing())
                        {
                            // Restart rewinds the game music and loads the round again through
                            // loadGame.
                            resetTrack(1);
                            load(1, 2);
                        }
                        if (back.pressing())
                        {
                            setState(10);
                        }
                    }
                    yes.draw(graphics);
                    back.draw(graphics);
                    // Highlights follow confirmIndex only while keyboard highlighting is on.
                    if (keyHighlight)
                    {
                        yes.highlighted = confirmIndex == 0;
                        back.highlighted = confirmIndex == 1;
                    }
                }
                // Puts the shared back button back in the bottom-right corner for the next screen.
                if (isDone())
                {
                    back.x = 318 - images[14].getWidth();
                    back.y = 240 - (images[14].getHeight() + 4);
                    back.highlighted = false;
                }
                break;
            case 5:
                // Bare calls advance the phase so that isPaint returns true on every frame.
                isInit();
                isUpdate();
                if (isPaint())
                {
                    drawScoreboard(graphics);
                }
                break;
            case 6:
                isInit();
                isUpdate();
                if (isPaint())
                {
                    drawHelp(graphics);
                }
                break;
            case 7:
                about();
                break;
            case 8:
            // States 8 and 9 both run play.
            case 9:
                updateGameplay();
                break;
            case 10:
                pauseScreen();
                break;
            case 11:
                winScreen();
                break;
            case 12:
                loseScreen();
                break;
            case 16:
                selectMapScreen();
                break;
            case 17:
                resultScreen();
                break;
            case 18:
                inputNameScreen();
                break;
            default:
                break;
        }
        updateState();
    }

    private static void drawBackground(Graphics g)
    {
        g.drawImage(background, 0, 0, 0);
    }

    /**
     * Draws the dance chosen by danceIndex and, once it reports finished, picks another at random
     * from all five; values outside 0 to 4 draw nothing.
     */
    private void drawDance(Graphics g)
    {
        switch (danceIndex)
        {
            case 0:
                drawPlayerAnim(g, playerAnim1);
                if (playerAnim1.finished)
                {
                    danceIndex = randomInt(5);
                }
                break;
            case 1:
                drawPlayerAnim(g, playerAnim2);
                if (playerAnim2.finished)
                {
                    danceIndex = randomInt(5);
                }
                break;
            case 2:
                drawPlayerAnim(g, playerAnim3);
                if (playerAnim3.finished)
                {
                    danceIndex = randomInt(5);
                }
                break;
            case 3:
                drawPlayerAnim(g, playerAnim4);
                if (playerAnim4.finished)
                {
                    danceIndex = randomInt(5);
                }
                break;
            case 4:
                drawPlayerAnim(g, playerAnim5);
                if (playerAnim5.finished)
                {
                    danceIndex = randomInt(5);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws one dance at the player's position, through drawSimple while paused. When the
     * animation reports looped, the next dance comes from the first min(level, 5), so level 1
     * always repeats dance 0 and level 3 picks among 0 to 2.
     */
    private void drawPlayerAnim(Graphics g, Animation anim)
    {
        if (state == 10)
        {
            anim.drawSimple(g, 1, 0, playerX, playerY, 0);
        }
        else
        {
            anim.draw(g, 1, 0, playerX, playerY, 0, -1);
        }
        if (anim.looped)
        {
            danceIndex = randomInt(Math.min(level, 5));
        }
    }

    /**
     * Returns a value from 0 to input - 1.
     */
    private int randomInt(int input)
    {
        return random.nextInt(input);
    }

    /**
     * Draws the background image and the current map's layer animations. With "anim" most layers
     * get 1 as their first draw argument, otherwise 2. Maps 1 and 2 draw their first layer last,
     * over the others, with 2 in both cases.
     */
    private void drawAnimation(Graphics g, String str)
    {
        switch (currentMap)
        {
            case 0:
                g.drawImage(background, 0, 0, 0);
                if (str == "anim")
                {
                    map0Layer1.draw(g, 1, 0, 0, 0, 0, -1);
                    map0Layer2.draw(g, 1, 0, 0, 0, 0, -1);
                    map0Layer3.draw(g, 1, 0, 0, 0, 0, -1);
                    map0Layer4.draw(g, 1, 0, 0, 0, 0, -1);
                    map0Layer5.draw(g, 1, 0, 0, 0, 0, -1);
                    map0Layer6.draw(g, 1, 0, 0, 0, 0, -1);
                    map0Layer7.draw(g, 1, 0, 0, 0, 0, -1);
                    map0Layer8.draw(g, 1, 0, 0, 0, 0, -1);
                    sharedLayerAnim.draw(g, 1, 0, 0, 0, 0, -1);
                    break;
                }
                map0Layer1.draw(g, 2, 0, 0, 0, 0, -1);
                map0Layer2.draw(g, 2, 0, 0, 0, 0, -1);
                map0Layer3.draw(g, 2, 0, 0, 0, 0, -1);
                map0Layer4.draw(g, 2, 0, 0, 0, 0, -1);
                map0Layer5.draw(g, 2, 0, 0, 0, 0, -1);
                map0Layer6.draw(g, 2, 0, 0, 0, 0, -1);
                map0Layer7.draw(g, 2, 0, 0, 0, 0, -1);
                map0Layer8.draw(g, 2, 0, 0, 0, 0, -1);
                sharedLayerAnim.draw(g, 2, 0, 0, 0, 0, -1);
                return;
            case 1:
                drawBackground(g);
                if (str == "anim")
                {
                    map1Layer2.draw(g, 1, 0, 0, 0, 0, -1);
                    map1Layer3.draw(g, 1, 0, 0, 0, 0, -1);
                    map1Layer4.draw(g, 1, 0, 0, 0, 0, -1);
                    map1Layer5.draw(g, 1, 0, 0, 0, 0, -1);
                    map1Layer6.draw(g, 1, 0, 0, 0, 0, -1);
                    map1Layer7.draw(g, 1, 0, 0, 0, 0, -1);
                    map1Layer1.draw(g, 2, 0, 0, 0, 0, -1);
                    break;
                }
                map1Layer2.draw(g, 2, 0, 0, 0, 0, -1);
                map1Layer3.draw(g, 2, 0, 0, 0, 0, -1);
                map1Layer4.draw(g, 2, 0, 0, 0, 0, -1);
                map1Layer5.draw(g, 2, 0, 0, 0, 0, -1);
                map1Layer6.draw(g, 2, 0, 0, 0, 0, -1);
                map1Layer7.draw(g, 2, 0, 0, 0, 0, -1);
                map1Layer1.draw(g, 2, 0, 0, 0, 0, -1);
                return;
            case 2:
                drawBackground(g);
                if (str == "anim")
                {
                    map2Layer2.draw(g, 1, 0, 0, 0, 0, -1);
                    map2Layer3.draw(g, 1, 0, 0, 0, 0, -1);
                    map2Layer1.draw(g, 2, 0, 0, 0, 0, -1);
                    sharedLayerAnim.draw(g, 1, 0, 0, 0, 0, -1);
                    break;
                }
                map2Layer2.draw(g, 2, 0, 0, 0, 0, -1);
                map2Layer3.draw(g, 2, 0, 0, 0, 0, -1);
                map2Layer1.draw(g, 2, 0, 0, 0, 0, -1);
                sharedLayerAnim.draw(g, 2, 0, 0, 0, 0, -1);
                return;
            case 3:
                drawBackground(g);
                if (str == "anim")
                {
                    map3Layer.draw(g, 1, 0, 0, 0, 0, -1);
                    return;
                }
                map3Layer.draw(g, 2, 0, 0, 0, 0, -1);
                break;
            default:
                break;
        }
    }

    /**
     * Changes screen: pointer and key flags are cleared first so input meant for the old screen
     * does not act on the new one, then checkState ends the current phase cycle.
     */
    private void setState(int newState)
    {
        setPointerState(false, true, false);
        state = newState;
        checkState();
    }

    /**
     * Enters the loading state with the given mode. loadMode is set after checkState, which works
     * because load init only runs on the next frame.
     */
    private void load(int unused, int kind)
    {
        setPointerState(false, true, false);
        state = 1;
        checkState();
        loadMode = kind;
    }

    /**
     * Like load with mode 1, but nextState sets where loading ends, for example 3 to come back to
     * options after a reset.
     */
    private void reload(int unused, int unused2, int next)
    {
        setPointerState(false, true, false);
        state = 1;
        nextState = next;
        checkState();
        loadMode = 1;
    }

    /**
     * If the state changed while a phase cycle runs, marks it done, so the remaining isInit,
     * isUpdate and isPaint calls this frame return false and isDone returns true. Only when no
     * cycle is running does it arm init at once.
     */
    private void checkState()
    {
        if (state != lastState)
        {
            if (phase != phaseDone)
            {
                phase = phaseDone;
                return;
            }
            updateState();
        }
    }

    /**
     * Called at the end of each paint: after a change it arms init for the new state and records
     * it in lastState, so the new screen's init runs on the next frame.
     */
    private void updateState()
    {
        if (phase == phaseDone)
        {
            phase = phaseInit;
            lastState = state;
        }
    }

    /**
     * True once per state entry, advancing the phase from init to update. Every handler must call
     * it, even ignoring the result, or the cycle never reaches update.
     */
    private boolean isInit()
    {
        if (phase == phaseInit && phase++ != phaseNone)
        {
            return true;
        }
        return false;
    }

    /**
     * True when the phase is update; advances it to paint.
     */
    private boolean isUpdate()
    {
        if (phase == phaseUpdate && phase++ > phaseNone)
        {
            return true;
        }
        return false;
    }

    /**
     * True when the phase is paint and steps it back to update, so each later frame runs update
     * and then paint again.
     */
    private boolean isPaint()
    {
        if (phase == phasePaint && phase-- > phaseNone)
        {
            return true;
        }
        return false;
    }

    /**
     * True from a state change until the end of that frame, giving the old screen a chance to
     * clean up.
     */
    private boolean isDone()
    {
        if (phase == phaseDone)
        {
            return true;
        }
        return false;
    }

    /**
     * Creates, realizes and prefetches all ten players up front, the first two as MPEG audio and
     * the rest as WAV. Any exception ends the loop silently and leaves the remaining entries null;
     * every later use catches its own exceptions.
     */
    private static void loadSounds()
    {
        try
        {
            players = new Player[10];
            for (int i = 0; i < 10; i++)
            {
                // The stream comes from the application's resources, addressed from the root with
                // a leading slash.
                InputStream is = "".getClass().getResourceAsStream("/" + soundFiles[i]);
                players[i] = Manager.createPlayer(is, i < 2 ? "audio/mpeg" : "audio/x-wav");
                players[i].realize();
                players[i].prefetch();
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Plays an effect after stopping the one last started here, and records it; does nothing while
     * sound is off.
     */
    public static void playSound(int trackNumber)
    {
        try
        {
            if (!soundOn)
            {
                return;
            }
            stopSound();
            players[trackNumber].start();
            playingIndex = trackNumber;
        }
        catch (Exception e)
        {
        }
    }

    private static void stopSound()
    {
        try
        {
            if (players != null && playingIndex != -1)
            {
                players[playingIndex].stop();
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Stops a track and starts it again, without touching playingIndex; used for the two music
     * tracks, and does nothing while sound is off.
     */
    private static void startSound(int trackNumber)
    {
        try
        {
            if (!soundOn)
            {
                return;
            }
            stopTrack(trackNumber);
            players[trackNumber].start();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Saves the game music position in milliseconds, getMediaTime reporting microseconds, then
     * stops track 1.
     */
    private static void pauseMusic(int trackNumber)
    {
        try
        {
            mediaTimeSaved = mediaTimeNow = players[1].getMediaTime() / 1000L;
            stopTrack(1);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Seeks track 1 to the saved position and starts it. The saved value is cleared after use, so
     * a later resume falls back to mediaTimeNow, which play keeps updated from the player.
     */
    private static void resumeMusic(int trackNumber)
    {
        try
        {
            if (!soundOn)
            {
                return;
            }
            if (players != null)
            {
                if (mediaTimeSaved > 0L)
                {
                    mediaTimeNow = mediaTimeSaved;
                    mediaTimeSaved = 0L;
                }
                // Milliseconds are turned back into microseconds for setMediaTime.
                players[1].setMediaTime(mediaTimeNow * 1000L);
                players[1].start();
            }
        }
        catch (Exception e)
        {
        }
    }

    private static void stopTrack(int trackNumber)
    {
        try
        {
            if (players != null)
            {
                players[trackNumber].stop();
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Rewinds the given track to its start and zeroes mediaTimeNow.
     */
    private static void resetTrack(int trackNumber)
    {
        try
        {
            mediaTimeNow = 0L;
            players[trackNumber].setMediaTime(mediaTimeNow);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Highlights any button under the pointer, records the position for steering in play, and
     * marks the pointer as down.
     */
    public final void pointerPressed(int x, int y)
    {
        routePointer(1, x, y);
        pointerX = x;
        pointerY = y;
        setPointerState(true, false, false);
    }

    /**
     * A release inside a button triggers it; the position is then cleared and the release also
     * clears all key flags.
     */
    public final void pointerReleased(int x, int y)
    {
        routePointer(2, x, y);
        pointerX = -1;
        pointerY = -1;
        setPointerState(false, true, false);
    }

    /**
     * Updates highlights and the position; a drag arriving while released is set does not mark a
     * drag.
     */
    public final void pointerDragged(int x, int y)
    {
        routePointer(3, x, y);
        pointerX = x;
        pointerY = y;
        if (released)
        {
            dragged = false;
            return;
        }
        setPointerState(false, false, true);
    }

    /**
     * Stores released and dragged; a release also clears all key state.
     */
    private void setPointerState(boolean pressedFlag, boolean releasedFlag, boolean draggedFlag)
    {
        released = releasedFlag;
        dragged = draggedFlag;
        if (releasedFlag)
        {
            clearKeys();
        }
    }

    /**
     * Sends a pointer event to the buttons visible in the current state; type 1 is a press, 2 a
     * release and 3 a drag.
     */
    private void routePointer(int type, int x, int y)
    {
        switch (state)
        {
            case 2:
                for (int i = 0; i < 6; i++)
                {
                    handleButton(menuButtons[i], type, x, y);
                }
                break;
            case 3:
                handleButton(soundButton, type, x, y);
                handleButton(vibrateButton, type, x, y);
                handleButton(resetButton, type, x, y);
                handleButton(back, type, x, y);
                return;
            case 4:
            case 13:
            case 14:
            case 15:
                handleButton(back, type, x, y);
                handleButton(yes, type, x, y);
                return;
            case 5:
            case 6:
            case 7:
                handleButton(back, type, x, y);
                return;
            case 8:
            case 9:
                handleButton(pause, type, x, y);
                return;
            case 10:
                for (int i = 0; i < GameData.pauseButtonCount; i++)
                {
                    handleButton(pauseButtons[i], type, x, y);
                }
                return;
            case 11:
            case 12:
                // The full-screen button only reacts once the win or lose sequence has finished.
                if (waitForKey)
                {
                    handleButton(fullScreenButton, type, x, y);
                }
                break;
            case 16:
                handleButton(map1, type, x, y);
                handleButton(map2, type, x, y);
                handleButton(map3, type, x, y);
                handleButton(map4, type, x, y);
                handleButton(easy, type, x, y);
                handleButton(hard, type, x, y);
                handleButton(back, type, x, y);
                return;
            case 17:
                handleButton(replay, type, x, y);
                handleButton(submitScore, type, x, y);
                // The result screen's third slot is either the new-location button or back, never
                // both.
                if (newLocation)
                {
                    handleButton(newLocButton, type, x, y);
                    return;
                }
                handleButton(back, type, x, y);
                return;
            case 18:
                for (int i = 0; i < keyLabels.length; i++)
                {
                    handleButton(keyButtons[i], type, x, y);
                }
                handleButton(back, type, x, y);
                handleButton(yes, type, x, y);
                return;
            default:
                break;
        }
    }

    /**
     * The hit test is strict on all four sides: with x 10 and width 50, only x 11 to 59 count. A
     * press inside highlights, a release inside triggers and unhighlights, and a drag highlights
     * inside and clears outside.
     */
    private static void handleButton(Button btn, int type, int mx, int my)
    {
        switch (type)
        {
            case 1:
                if (mx > btn.x && mx < btn.x + btn.width && my > btn.y && my < btn.y + btn.height)
                {
                    btn.highlighted = true;
                }
                return;
            case 2:
                if (mx > btn.x && mx < btn.x + btn.width && my > btn.y && my < btn.y + btn.height)
                {
                    btn.highlighted = false;
                    btn.triggered = true;
                }
                return;
            case 3:
                if (mx > btn.x && mx < btn.x + btn.width && my > btn.y && my < btn.y + btn.height)
                {
                    btn.highlighted = true;
                    break;
                }
                btn.highlighted = false;
                return;
            default:
                break;
        }
    }

    /**
     * Records the key as held and arms one isPress.
     */
    public final void keyPressed(int keyCode)
    {
        setKeyState(keyCode, true);
        pressed = true;
    }

    /**
     * Clears the held flag and any press not yet consumed.
     */
    public final void keyReleased(int keyCode)
    {
        setKeyState(keyCode, false);
        pressed = false;
    }

    /**
     * Maps key codes to logical indexes. Digit keys 0 to 9 fill indexes 0 to 9, and the negative
     * codes share theirs with digits 2, 4, 5, 6 and 8; the screens use 10 and 11 as up and down,
     * 12 and 13 as left and right, 14 as fire, 16 as back and 22 as delete.
     */
    private static void setKeyState(int keyCode, boolean press)
    {
        switch (keyCode)
        {
            case -7:
                pressing[16] = press;
                return;
            case -6:
                pressing[15] = press;
                return;
            case -5:
            case 53:
                pressing[14] = press;
                pressing[5] = press;
                return;
            case -4:
            case 54:
                pressing[13] = press;
                pressing[6] = press;
                return;
            case -3:
            case 52:
                pressing[12] = press;
                pressing[4] = press;
                return;
            case -2:
            case 56:
                pressing[11] = press;
                pressing[8] = press;
                return;
            case -1:
            case 50:
                pressing[10] = press;
                pressing[2] = press;
                return;
            case 8:
                pressing[22] = press;
                return;
            case 35:
                pressing[19] = press;
                return;
            case 42:
                pressing[18] = press;
                return;
            case 48:
                pressing[0] = press;
                return;
            case 49:
                pressing[1] = press;
                return;
            case 51:
                pressing[3] = press;
                return;
            case 55:
                pressing[7] = press;
                return;
            case 57:
                pressing[9] = press;
                return;
            default:
                // Letter codes only set currentChar, never a pressing entry; lower case is shifted
                // by 32, so 'q' (113) becomes 'Q' (81).
                if (97 <= keyCode && keyCode <= 122 || 65 <= keyCode && keyCode <= 90)
                {
                    // lower case letters become upper case
                    if ((currentChar = (char) keyCode) > 'Z')
                    {
                        currentChar -= 32;
                        return;
                    }
                }
                else
                {
                    // Any other key clears the letter, so a digit press does not type the last
                    // letter again.
                    currentChar = '\0';
                }
                return;
        }
    }

    private static void clearKeys()
    {
        for (int i = 0; i < 23; i++)
        {
            pressing[i] = false;
        }
        pressed = false;
    }

    /**
     * True only if a press is pending and this key is held. It consumes the pending press, so of
     * several isPress checks in one frame at most one succeeds, and holding a key does not repeat.
     */
    private static boolean isPress(int key)
    {
        if (pressed && pressing[key])
        {
            pressed = false;
            return true;
        }
        return false;
    }

    /**
     * Shows the logo centred on black for three seconds, then enters loading; the logo is dropped
     * when the state ends.
     */
    private void splash()
    {
        if (isInit())
        {
            try
            {
                logo = Image.createImage("/logo.png");
            }
            catch (Exception e)
            {
            }
            splashStart = System.currentTimeMillis();
        }
        // isUpdate must come first: it advances the phase every frame, and with the clock test
        // first the phase would stay at update and nothing would be drawn.
        if (isUpdate() && System.currentTimeMillis() - splashStart > 3000L)
        {
            setState(1);
        }
        if (isPaint())
        {
            graphics.setColor(0);
            graphics.fillRect(0, 0, 320, 240);
            // (320 - width) >> 1 and (240 - height) >> 1 centre the image.
            graphics.drawImage(logo, 320 - logo.getWidth() >> 1, 240 - logo.getHeight() >> 1, 0);
        }
        if (isDone())
        {
            logo = null;
        }
    }

    /**
     * First-run loading in seven steps, one per frame: images, sounds, saved settings, fonts,
     * button layout, sprite sheets, then game objects and the switch to the main menu.
     */
    private void loadAll()
    {
        switch (loadStep++)
        {
            case 0:
                try
                {
                    images = new Image[41];
                    // All 41 images load together; a failure prints a message and leaves the rest
                    // of the array null.
                    for (int i = 0; i < 41; i++)
                    {
                        images[i] = Image.createImage("/" + GameData.imageFiles[i]);
                    }
                    return;
                }
                catch (Exception e)
                {
                    System.out.println("Error at Loading Image\n" + e.toString());
                    return;
                }
            case 1:
                loadSounds();
                return;
            case 2:
                // Saved settings load before step 4, whose button labels read soundOn and
                // vibrateOn.
                persist = new Persistence();
                Persistence.load();
                return;
            case 3:
                // Fonts are built before step 4, which measures text with them.
                font = new FontRenderer();
                lineFont = new LineFontRenderer();
                return;
            case 4:
                {
                    // The layout uses the size of image 0 for every button in the menu and pause
                    // rows.
                    int width = images[0].getWidth();
                    int height = images[0].getHeight();
                    // Six buttons plus seven 5-pixel gaps: with 40-pixel buttons the row is 275
                    // wide, so x1 = (320 - 275) >> 1 = 22, then 27 after skipping the first gap.
                    int rowWidth = width * 6 + 35;
                    int rowHeight = height + 4;
                    int x1 = 320 - rowWidth >> 1;
                    // y1 ends up at 240 - (height + 4) - 2 + 2, so a 40-pixel button row sits at y
                    // 196.
                    int y1 = 240 - rowHeight - 2;
                    x1 += 5;
                    y1 += 2;
                    for (int i = 0; i < GameData.menuButtonImages.length; i += 2)
                    {
                        menuButtons[i / 2] = new Button(images[GameData.menuButtonImages[i]], images[GameData.menuButtonImages[i + 1]], x1, y1);
                        x1 += width + 5;
                    }
                    // Easy and hard sit either side of x 160 with a 14-pixel gap between them.
                    easy = new Button(images[16], images[17], 153 - width, y1);
                    hard = new Button(images[18], images[19], 167, y1);
                    int count = GameData.levels.length;
                    int mapWidth = images[33].getWidth();
                    // Centres count map buttons with 7-pixel gaps: four 60-pixel maps make 261, so
                    // the first starts at (320 - 261) >> 1 = 29.
                    int mapX = 320 - (mapWidth * count + 7 * (count - 1)) >> 1;
                    int mapY = y1 - 7 - images[33].getHeight();
                    map1 = new Button(images[33], images[34], mapX, mapY);
                    mapX += mapWidth + 7;
                    map2 = new Button(images[35], images[36], mapX, mapY);
                    mapX += mapWidth + 7;
                    map3 = new Button(images[37], images[38], mapX, mapY);
                    // The fourth map goes one more step right of the third.
                    map4 = new Button(images[39], images[40], mapX + (mapWidth + 7), mapY);
                    back = new Button(images[14], images[15], 318 - images[14].getWidth(), 240 - (images[14].getHeight() + 4));
                    // Covers the whole screen so that any tap continues from the win and lose
                    // screens.
                    fullScreenButton = new Button(0, 0, 320, 240);
                    pause = new Button(images[24], images[25], 310 - images[14].getWidth(), 2);
                    String songText = soundOn ? "Sound: On" : "Sound: Off";
                    String vibrateText = vibrateOn ? "Vibrate: On" : "Vibrate: Off";
                    // Text buttons are centred on x 160 and placed 27 pixels apart, the same step
                    // moveSelector uses.
                    soundButton = new Button(songText, 160 - (font.stringWidth(songText) >> 1), 72, (byte) 0);
                    vibrateButton = new Button(vibrateText, 160 - (font.stringWidth(vibrateText) >> 1), 99, (byte) 0);
                    resetButton = new Button("Reset game", 160 - (font.stringWidth("Reset game") >> 1), 126, (byte) 0);
                    // The selector sits two character widths left of the Sound text.
                    int selectorX = soundButton.x - (font.stringWidth(">") << 1);
                    selectorButton = new Button(">", selectorX, soundButton.y, (byte) 0);
                    yes = new Button(images[12], images[13], 148 - images[12].getWidth(), 186 - (images[12].getHeight() >> 1) + 4);
                    replay = new Button(images[20], images[21], 148 - images[21].getWidth() - 20, 186 - (images[21].getHeight() >> 1) + 4);
                    newLocButton = new Button(images[26], images[27], 192, 186 - (images[14].getHeight() >> 1) + 4);
                    submitScore = new Button(images[28], images[29], 320 - images[12].getWidth() >> 1, 186 - (images[14].getHeight() >> 1) + 4);
                    try
                    {
                        // A track reporting zero duration counts as no music.
                        hasMusic = players[1].getDuration() != 0L;
                    }
                    catch (Exception e)
                    {
                        hasMusic = false;
                    }
                    // without music the resume button is left out
                    if (!hasMusic)
                    {
                        // The smaller image list and count shift the meaning of each pause button
                        // by one, which pauseScreen undoes.
                        GameData.pauseButtonImages = GameData.pauseButtonImagesNoMusic;
                        GameData.pauseButtonCount--;
                    }
                    // Same centring as the menu row with count + 1 gaps: five 40-pixel buttons
                    // make 230, so the row starts at 45 + 5 = 50.
                    int pauseX = 320 - (GameData.pauseButtonCount * width + (GameData.pauseButtonCount + 1) * 5) >> 1;
                    int pauseY = 240 - rowHeight - 2;
                    pauseX += 5;
                    pauseY += 2;
                    for (int i = 0; i < GameData.pauseButtonImages.length; i += 2)
                    {
                        pauseButtons[i / 2] = new Button(images[GameData.pauseButtonImages[i]], images[GameData.pauseButtonImages[i + 1]], pauseX, pauseY);
                        pauseX += width + 5;
                    }
                    return;
                }
            // Only the current map's layers are built; the overlay, marker, best-player icon,
            // first dance and loading animations serve the menus.
            case 5:
                switch (currentMap)
                {
                    case 0:
                        new SharedLayerSheet();
                        sharedLayerAnim = new Animation(SharedLayerSheet.img, SharedLayerSheet.regions, SharedLayerSheet.offsets, SharedLayerSheet.ANIMS);
                        new Map0Sheet1();
                        new Map0Sheet2();
                        new Map0Sheet3();
                        new Map0Sheet4();
                        new Map0Sheet5();
                        new Map0Sheet6();
                        new Map0Sheet7();
                        new Map0Sheet8();
                        map0Layer1 = new Animation(Map0Sheet1.img, Map0Sheet1.regions, Map0Sheet1.offsets, Map0Sheet1.ANIMS);
                        map0Layer2 = new Animation(Map0Sheet2.img, Map0Sheet2.regions, Map0Sheet2.offsets, Map0Sheet2.ANIMS);
                        map0Layer3 = new Animation(Map0Sheet3.img, Map0Sheet3.regions, Map0Sheet3.offsets, Map0Sheet3.ANIMS);
                        map0Layer4 = new Animation(Map0Sheet4.img, Map0Sheet4.regions, Map0Sheet4.offsets, Map0Sheet4.ANIMS);
                        map0Layer5 = new Animation(Map0Sheet5.img, Map0Sheet5.regions, Map0Sheet5.offsets, Map0Sheet5.ANIMS);
                        map0Layer6 = new Animation(Map0Sheet6.img, Map0Sheet6.regions, Map0Sheet6.offsets, Map0Sheet6.ANIMS);
                        map0Layer7 = new Animation(Map0Sheet7.img, Map0Sheet7.regions, Map0Sheet7.offsets, Map0Sheet7.ANIMS);
                        map0Layer8 = new Animation(Map0Sheet8.img, Map0Sheet8.regions, Map0Sheet8.offsets, Map0Sheet8.ANIMS);
                        break;
                    case 1:
                        new Map1Sheet1();
                        new Map1Sheet2();
                        new Map1Sheet3();
                        new Map1Sheet4();
                        new Map1Sheet5();
                        new Map1Sheet6();
                        new Map1Sheet7();
                        map1Layer1 = new Animation(Map1Sheet1.img, Map1Sheet1.regions, Map1Sheet1.offsets, Map1Sheet1.ANIMS);
                        map1Layer2 = new Animation(Map1Sheet2.img, Map1Sheet2.regions, Map1Sheet2.offsets, Map1Sheet2.ANIMS);
                        map1Layer3 = new Animation(Map1Sheet3.img, Map1Sheet3.regions, Map1Sheet3.offsets, Map1Sheet3.ANIMS);
                        map1Layer4 = new Animation(Map1Sheet4.img, Map1Sheet4.regions, Map1Sheet4.offsets, Map1Sheet4.ANIMS);
                        map1Layer5 = new Animation(Map1Sheet5.img, Map1Sheet5.regions, Map1Sheet5.offsets, Map1Sheet5.ANIMS);
                        map1Layer6 = new Animation(Map1Sheet6.img, Map1Sheet6.regions, Map1Sheet6.offsets, Map1Sheet6.ANIMS);
                        map1Layer7 = new Animation(Map1Sheet7.img, Map1Sheet7.regions, Map1Sheet7.offsets, Map1Sheet7.ANIMS);
                        break;
                    case 2:
                        new SharedLayerSheet();
                        sharedLayerAnim = new Animation(SharedLayerSheet.img, SharedLayerSheet.regions, SharedLayerSheet.offsets, SharedLayerSheet.ANIMS);
                        new Map2Sheet1();
                        new Map2Sheet2();
                        new Map2Sheet3();
                        map2Layer1 = new Animation(Map2Sheet1.img, Map2Sheet1.regions, Map2Sheet1.offsets, Map2Sheet1.ANIMS);
                        map2Layer2 = new Animation(Map2Sheet2.img, Map2Sheet2.regions, Map2Sheet2.offsets, Map2Sheet2.ANIMS);
                        map2Layer3 = new Animation(Map2Sheet3.img, Map2Sheet3.regions, Map2Sheet3.offsets, Map2Sheet3.ANIMS);
                        break;
                    case 3:
                        new Map3Sheet();
                        map3Layer = new Animation(Map3Sheet.img, Map3Sheet.regions, Map3Sheet.offsets, Map3Sheet.ANIMS);
                        break;
                    default:
                        break;
                }
                new OverlaySheet();
                overlayAnim = new Animation(OverlaySheet.img, OverlaySheet.regions, OverlaySheet.offsets, null);
                new MapMarkerSheet();
                mapMarkerAnim = new Animation(MapMarkerSheet.img, MapMarkerSheet.regions, MapMarkerSheet.offsets, MapMarkerSheet.ANIMS);
                new BestPlayerIconSheet();
                bestPlayerIconAnim = new Animation(BestPlayerIconSheet.img, BestPlayerIconSheet.regions, BestPlayerIconSheet.offsets, BestPlayerIconSheet.ANIMS);
                new PlayerSheet1();
                playerAnim1 = new Animation(PlayerSheet1.img, PlayerSheet1.regions, PlayerSheet1.offsets, PlayerSheet1.ANIMS);
                new LoadingSheet();
                loadingAnim = new Animation(LoadingSheet.img, LoadingSheet.regions, LoadingSheet.offsets, LoadingSheet.ANIMS);
                return;
            case 6:
                // The item list and the score service are created only here; later loads reuse
                // them.
                enemies = new Vector();
                scoreService = new ScoreService();
                try
                {
                    background = Image.createImage("/" + GameData.backgroundFiles[currentMap]);
                }
                catch (Exception e)
                {
                }
                // resetStage empties the item list, so it has to follow the Vector creation.
                resetStage();
                setState(2);
                // The menu music starts together with the main menu.
                startSound(0);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads for the menus after a round, keeping seven steps so the bar fills the same way;
     * steps 1 and 2 have nothing to redo.
     */
    private void loadMenu()
    {
        switch (loadStep++)
        {
            case 0:
                try
                {
                    // Restores images 32 to 40, which a game load frees.
                    for (int i = 32; i < 41; i++)
                    {
                        images[i] = Image.createImage("/" + GameData.imageFiles[i]);
                    }
                    return;
                }
                catch (Exception e)
                {
                    System.out.println("Error at Loading Image\n" + e.toString());
                    return;
                }
            case 1:
                return;
            case 2:
                return;
            case 3:
                font = new FontRenderer();
                lineFont = new LineFontRenderer();
                return;
            // Only the map buttons are rebuilt here, using the same layout as loadAll.
            case 4:
                {
                    int height = images[0].getHeight();
                    int y1 = 240 - (height + 4) - 2;
                    int count = GameData.levels.length;
                    int mapWidth = images[33].getWidth();
                    int mapX = 320 - (mapWidth * count + 7 * (count - 1)) >> 1;
                    int mapY = y1 - 7 - images[33].getHeight();
                    map1 = new Button(images[33], images[34], mapX, mapY);
                    mapX += mapWidth + 7;
                    map2 = new Button(images[35], images[36], mapX, mapY);
                    mapX += mapWidth + 7;
                    map3 = new Button(images[37], images[38], mapX, mapY);
                    map4 = new Button(images[39], images[40], mapX + (mapWidth + 7), mapY);
                    return;
                }
            case 5:
                // Drops every map's layers first, so only the current map's layers stay in memory.
                releaseMaps();
                switch (currentMap)
                {
                    case 0:
                        new SharedLayerSheet();
                        sharedLayerAnim = new Animation(SharedLayerSheet.img, SharedLayerSheet.regions, SharedLayerSheet.offsets, SharedLayerSheet.ANIMS);
                        new Map0Sheet1();
                        new Map0Sheet2();
                        new Map0Sheet3();
                        new Map0Sheet4();
                        new Map0Sheet5();
                        new Map0Sheet6();
                        new Map0Sheet7();
                        new Map0Sheet8();
                        map0Layer1 = new Animation(Map0Sheet1.img, Map0Sheet1.regions, Map0Sheet1.offsets, Map0Sheet1.ANIMS);
                        map0Layer2 = new Animation(Map0Sheet2.img, Map0Sheet2.regions, Map0Sheet2.offsets, Map0Sheet2.ANIMS);
                        map0Layer3 = new Animation(Map0Sheet3.img, Map0Sheet3.regions, Map0Sheet3.offsets, Map0Sheet3.ANIMS);
                        map0Layer4 = new Animation(Map0Sheet4.img, Map0Sheet4.regions, Map0Sheet4.offsets, Map0Sheet4.ANIMS);
                        map0Layer5 = new Animation(Map0Sheet5.img, Map0Sheet5.regions, Map0Sheet5.offsets, Map0Sheet5.ANIMS);
                        map0Layer6 = new Animation(Map0Sheet6.img, Map0Sheet6.regions, Map0Sheet6.offsets, Map0Sheet6.ANIMS);
                        map0Layer7 = new Animation(Map0Sheet7.img, Map0Sheet7.regions, Map0Sheet7.offsets, Map0Sheet7.ANIMS);
                        map0Layer8 = new Animation(Map0Sheet8.img, Map0Sheet8.regions, Map0Sheet8.offsets, Map0Sheet8.ANIMS);
                        break;
                    case 1:
                        new Map1Sheet1();
                        new Map1Sheet2();
                        new Map1Sheet3();
                        new Map1Sheet4();
                        new Map1Sheet5();
                        new Map1Sheet6();
                        new Map1Sheet7();
                        map1Layer1 = new Animation(Map1Sheet1.img, Map1Sheet1.regions, Map1Sheet1.offsets, Map1Sheet1.ANIMS);
                        map1Layer2 = new Animation(Map1Sheet2.img, Map1Sheet2.regions, Map1Sheet2.offsets, Map1Sheet2.ANIMS);
                        map1Layer3 = new Animation(Map1Sheet3.img, Map1Sheet3.regions, Map1Sheet3.offsets, Map1Sheet3.ANIMS);
                        map1Layer4 = new Animation(Map1Sheet4.img, Map1Sheet4.regions, Map1Sheet4.offsets, Map1Sheet4.ANIMS);
                        map1Layer5 = new Animation(Map1Sheet5.img, Map1Sheet5.regions, Map1Sheet5.offsets, Map1Sheet5.ANIMS);
                        map1Layer6 = new Animation(Map1Sheet6.img, Map1Sheet6.regions, Map1Sheet6.offsets, Map1Sheet6.ANIMS);
                        map1Layer7 = new Animation(Map1Sheet7.img, Map1Sheet7.regions, Map1Sheet7.offsets, Map1Sheet7.ANIMS);
                        break;
                    case 2:
                        new SharedLayerSheet();
                        sharedLayerAnim = new Animation(SharedLayerSheet.img, SharedLayerSheet.regions, SharedLayerSheet.offsets, SharedLayerSheet.ANIMS);
                        new Map2Sheet1();
                        new Map2Sheet2();
                        new Map2Sheet3();
                        map2Layer1 = new Animation(Map2Sheet1.img, Map2Sheet1.regions, Map2Sheet1.offsets, Map2Sheet1.ANIMS);
                        map2Layer2 = new Animation(Map2Sheet2.img, Map2Sheet2.regions, Map2Sheet2.offsets, Map2Sheet2.ANIMS);
                        map2Layer3 = new Animation(Map2Sheet3.img, Map2Sheet3.regions, Map2Sheet3.offsets, Map2Sheet3.ANIMS);
                        break;
                    case 3:
                        new Map3Sheet();
                        map3Layer = new Animation(Map3Sheet.img, Map3Sheet.regions, Map3Sheet.offsets, Map3Sheet.ANIMS);
                        break;
                    default:
                        break;
                }
                new PlayerSheet1();
                playerAnim1 = new Animation(PlayerSheet1.img, PlayerSheet1.regions, PlayerSheet1.offsets, PlayerSheet1.ANIMS);
                new MapMarkerSheet();
                mapMarkerAnim = new Animation(MapMarkerSheet.img, MapMarkerSheet.regions, MapMarkerSheet.offsets, MapMarkerSheet.ANIMS);
                new BestPlayerIconSheet();
                bestPlayerIconAnim = new Animation(BestPlayerIconSheet.img, BestPlayerIconSheet.regions, BestPlayerIconSheet.offsets, BestPlayerIconSheet.ANIMS);
                new LoadingSheet();
                loadingAnim = new Animation(LoadingSheet.img, LoadingSheet.regions, LoadingSheet.offsets, LoadingSheet.ANIMS);
                return;
            case 6:
                // The background is reread only when reloadBackground is set, and the flag is
                // cleared first.
                if (reloadBackground)
                {
                    reloadBackground = false;
                    try
                    {
                        background = Image.createImage("/" + GameData.backgroundFiles[currentMap]);
                    }
                    catch (Exception e)
                    {
                    }
                }
                resetStage();
                // Ends in nextState when a caller set one, such as 16 after leaving the results or
                // 5 after submitting a name, otherwise in the main menu.
                setState(nextState == -1 ? 2 : nextState);
                startSound(0);
                break;
            default:
                break;
        }
    }

    /**
     * Loads one round; steps 0 to 4 are empty so the progress bar still fills over several frames
     * before the sprites load at step 5.
     */
    private void loadGame()
    {
        switch (loadStep++)
        {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                {
                    // The map's layers are rebuilt from scratch, in case the chosen map differs
                    // from the one shown in the menus.
                    releaseMaps();
                    switch (currentMap)
                    {
                        case 0:
                            new SharedLayerSheet();
                            sharedLayerAnim = new Animation(SharedLayerSheet.img, SharedLayerSheet.regions, SharedLayerSheet.offsets, SharedLayerSheet.ANIMS);
                            new Map0Sheet1();
                            new Map0Sheet2();
                            new Map0Sheet3();
                            new Map0Sheet4();
                            new Map0Sheet5();
                            new Map0Sheet6();
                            new Map0Sheet7();
                            new Map0Sheet8();
                            map0Layer1 = new Animation(Map0Sheet1.img, Map0Sheet1.regions, Map0Sheet1.offsets, Map0Sheet1.ANIMS);
                            map0Layer2 = new Animation(Map0Sheet2.img, Map0Sheet2.regions, Map0Sheet2.offsets, Map0Sheet2.ANIMS);
                            map0Layer3 = new Animation(Map0Sheet3.img, Map0Sheet3.regions, Map0Sheet3.offsets, Map0Sheet3.ANIMS);
                            map0Layer4 = new Animation(Map0Sheet4.img, Map0Sheet4.regions, Map0Sheet4.offsets, Map0Sheet4.ANIMS);
                            map0Layer5 = new Animation(Map0Sheet5.img, Map0Sheet5.regions, Map0Sheet5.offsets, Map0Sheet5.ANIMS);
                            map0Layer6 = new Animation(Map0Sheet6.img, Map0Sheet6.regions, Map0Sheet6.offsets, Map0Sheet6.ANIMS);
                            map0Layer7 = new Animation(Map0Sheet7.img, Map0Sheet7.regions, Map0Sheet7.offsets, Map0Sheet7.ANIMS);
                            map0Layer8 = new Animation(Map0Sheet8.img, Map0Sheet8.regions, Map0Sheet8.offsets, Map0Sheet8.ANIMS);
                            break;
                        case 1:
                            new Map1Sheet1();
                            new Map1Sheet2();
                            new Map1Sheet3();
                            new Map1Sheet4();
                            new Map1Sheet5();
                            new Map1Sheet6();
                            new Map1Sheet7();
                            map1Layer1 = new Animation(Map1Sheet1.img, Map1Sheet1.regions, Map1Sheet1.offsets, Map1Sheet1.ANIMS);
                            map1Layer2 = new Animation(Map1Sheet2.img, Map1Sheet2.regions, Map1Sheet2.offsets, Map1Sheet2.ANIMS);
                            map1Layer3 = new Animation(Map1Sheet3.img, Map1Sheet3.regions, Map1Sheet3.offsets, Map1Sheet3.ANIMS);
                            map1Layer4 = new Animation(Map1Sheet4.img, Map1Sheet4.regions, Map1Sheet4.offsets, Map1Sheet4.ANIMS);
                            map1Layer5 = new Animation(Map1Sheet5.img, Map1Sheet5.regions, Map1Sheet5.offsets, Map1Sheet5.ANIMS);
                            map1Layer6 = new Animation(Map1Sheet6.img, Map1Sheet6.regions, Map1Sheet6.offsets, Map1Sheet6.ANIMS);
                            map1Layer7 = new Animation(Map1Sheet7.img, Map1Sheet7.regions, Map1Sheet7.offsets, Map1Sheet7.ANIMS);
                            break;
                        case 2:
                            new SharedLayerSheet();
                            sharedLayerAnim = new Animation(SharedLayerSheet.img, SharedLayerSheet.regions, SharedLayerSheet.offsets, SharedLayerSheet.ANIMS);
                            new Map2Sheet1();
                            new Map2Sheet2();
                            new Map2Sheet3();
                            map2Layer1 = new Animation(Map2Sheet1.img, Map2Sheet1.regions, Map2Sheet1.offsets, Map2Sheet1.ANIMS);
                            map2Layer2 = new Animation(Map2Sheet2.img, Map2Sheet2.regions, Map2Sheet2.offsets, Map2Sheet2.ANIMS);
                            map2Layer3 = new Animation(Map2Sheet3.img, Map2Sheet3.regions, Map2Sheet3.offsets, Map2Sheet3.ANIMS);
                            break;
                        case 3:
                            new Map3Sheet();
                            map3Layer = new Animation(Map3Sheet.img, Map3Sheet.regions, Map3Sheet.offsets, Map3Sheet.ANIMS);
                            break;
                        default:
                            break;
                    }
                    // The item objects are kept in fields during a round; addEnemy reads the
                    // static sheet data of their classes.
                    itemA = new ItemA();
                    itemB = new ItemB();
                    itemC = new ItemC();
                    itemD = new ItemD();
                    itemE = new ItemE();
                    itemF = new ItemF();
                    itemG = new ItemG();
                    new PlayerSheet1();
                    new PlayerSheet2();
                    new PlayerSheet3();
                    new PlayerSheet4();
                    new PlayerSheet5();
                    playerAnim1 = new Animation(PlayerSheet1.img, PlayerSheet1.regions, PlayerSheet1.offsets, PlayerSheet1.ANIMS);
                    playerAnim2 = new Animation(PlayerSheet2.img, PlayerSheet2.regions, PlayerSheet2.offsets, PlayerSheet2.ANIMS);
                    playerAnim3 = new Animation(PlayerSheet3.img, PlayerSheet3.regions, PlayerSheet3.offsets, PlayerSheet3.ANIMS);
                    playerAnim4 = new Animation(PlayerSheet4.img, PlayerSheet4.regions, PlayerSheet4.offsets, PlayerSheet4.ANIMS);
                    playerAnim5 = new Animation(PlayerSheet5.img, PlayerSheet5.regions, PlayerSheet5.offsets, PlayerSheet5.ANIMS);
                    new Type0EffectSheet();
                    new Type1EffectSheet();
                    new Type4EffectSheet();
                    new Type2EffectSheet();
                    type0EffectAnim = new Animation(Type0EffectSheet.img, Type0EffectSheet.regions, Type0EffectSheet.offsets, Type0EffectSheet.ANIMS);
                    type1EffectAnim = new Animation(Type1EffectSheet.img, Type1EffectSheet.regions, Type1EffectSheet.offsets, Type1EffectSheet.ANIMS);
                    type4EffectAnim = new Animation(Type4EffectSheet.img, Type4EffectSheet.regions, Type4EffectSheet.offsets, Type4EffectSheet.ANIMS);
                    type2EffectAnim = new Animation(Type2EffectSheet.img, Type2EffectSheet.regions, Type2EffectSheet.offsets, Type2EffectSheet.ANIMS);
                    new HurtSheet();
                    new BombedSheet();
                    new StunnedSheet();
                    hurtAnim = new Animation(HurtSheet.img, HurtSheet.regions, HurtSheet.offsets, HurtSheet.ANIMS);
                    bombedAnim = new Animation(BombedSheet.img, BombedSheet.regions, BombedSheet.offsets, BombedSheet.ANIMS);
                    stunnedAnim = new Animation(StunnedSheet.img, StunnedSheet.regions, StunnedSheet.offsets, StunnedSheet.ANIMS);
                    new LevelUpSheet();
                    // The power bar's image is read from the instance, unlike the other sheets.
                    PowerBarSheet powerBar = new PowerBarSheet();
                    levelUpAnim = new Animation(LevelUpSheet.img, LevelUpSheet.regions, LevelUpSheet.offsets, LevelUpSheet.ANIMS);
                    powerBarAnim = new Animation(powerBar.img, PowerBarSheet.regions, PowerBarSheet.offsets, null);
                    return;
                }
            case 6:
                try
                {
                    background = Image.createImage("/" + GameData.backgroundFiles[currentMap]);
                }
                catch (Exception e)
                {
                }
                resetStage();
                setState(8);
                // Play starts three seconds after loading ends, which produces the countdown.
                startTime = System.currentTimeMillis() + 3000L;
                break;
            default:
                break;
        }
    }

    /**
     * Drops the item objects and every gameplay animation, leaving room for the win, lose and menu
     * sheets; also empties the item list.
     */
    private void releaseGame()
    {
        enemies.removeAllElements();
        itemA = null;
        itemB = null;
        itemC = null;
        itemD = null;
        itemE = null;
        itemF = null;
        itemG = null;
        type0EffectAnim = null;
        type1EffectAnim = null;
        type2EffectAnim = null;
        type4EffectAnim = null;
        hurtAnim = null;
        bombedAnim = null;
        stunnedAnim = null;
        playerAnim1 = null;
        playerAnim2 = null;
        playerAnim3 = null;
        playerAnim4 = null;
        playerAnim5 = null;
        levelUpAnim = null;
        powerBarAnim = null;
    }

    /**
     * Drops the layers of all four maps and the shared layer.
     */
    private static void releaseMaps()
    {
        sharedLayerAnim = null;
        map0Layer1 = null;
        map0Layer2 = null;
        map0Layer3 = null;
        map0Layer4 = null;
        map0Layer5 = null;
        map0Layer6 = null;
        map0Layer7 = null;
        map0Layer8 = null;
        map1Layer1 = null;
        map1Layer2 = null;
        map1Layer3 = null;
        map1Layer4 = null;
        map1Layer5 = null;
        map1Layer6 = null;
        map1Layer7 = null;
        map2Layer1 = null;
        map2Layer2 = null;
        map2Layer3 = null;
        map3Layer = null;
    }

    /**
     * Places the > marker on the chosen option: y 72, 99 or 126 for options 0, 1 and 2.
     */
    private void moveSelector()
    {
        selectorButton.y = soundButton.y + optionIndex * 27;
    }

    /**
     * Draws the best-player panel and, once the score service is ready, merges its answer into
     * GameData.highScores once per request, ranking locally when the answer is empty; back cancels
     * the request.
     */
    private void drawScoreboard(Graphics g)
    {
        drawAnimation(g, "anim");
        drawPanel(g);
        lineFont.drawLines(g, "BEST\nPLAYER", 75, 50, 20, 1);
        bestPlayerIconAnim.draw(g, 1, 0, 41, 95, 0, -1);
        g.setClip(10, 27, 300, 165);
        // While a request runs only a loading animation is shown in place of the table.
        if (!scoreService.isReady())
        {
            loadingAnim.draw(g, 1, 0, 152, 93, 0, -1);
        }
        else
        {
            // Merging happens once per request; scoreReady turns true at the end so later frames
            // only draw.
            if (!scoreReady)
            {
                String result;
                if ((result = scoreService.getResult()) != "")
                {
                    try
                    {
                        int index = result.indexOf(",");
                        // A leading "0," field is stripped before the entries are parsed.
                        if (result.substring(0, index).equals("0"))
                        {
                            result = result.substring(index + 1);
                        }
                        // entries are "rank|name|score|" triples
                        int start = 0;
                        int end = 0;
                        int field = -1;
                        int row = -1;
                        boolean full = false;
                        // Each '|' ends a field: field 0 only advances the row, 1 and 2 fill name
                        // and score. With six table rows parsing stops once the sixth rank is
                        // read, so only rows 0 to 4 come from the answer; "1|AAA|300|2|BBB|200|"
                        // fills rows 0 and 1.
                        while (end != -1 && !full)
                        {
                            if ((end = result.indexOf('|', start)) != -1)
                            {
                                field++;
                                String value = result.substring(start, end);
                                start = end + 1;
                                switch (field)
                                {
                                    case 0:
                                        row++;
                                        if (row == GameData.highScores.length - 1)
                                        {
                                            full = true;
                                        }
                                        continue;
                                    case 1:
                                        GameData.highScores[row][1] = value;
                                        continue;
                                    case 2:
                                        GameData.highScores[row][2] = value;
                                        field = -1;
                                        continue;
                                    default:
                                        continue;
                                }
                            }
                        }
                        // The last row always holds the local player's name after a merge.
                        GameData.highScores[GameData.highScores.length - 1][1] = playerName;
                        Persistence.save();
                    }
                    catch (Exception e)
                    {
                    }
                }
                scoreReady = true;
                scoreThread = null;
                // An empty answer means local ranking: the player's stored score is raised if
                // lastScore beats it, otherwise the player is written over the lowest row.
                if (scoreService.getResult().equals(""))
                {
                    boolean found = false;
                    for (int i = 0; i < GameData.highScores.length - 1; i++)
                    {
                        if (GameData.highScores[i][1].equals(playerName))
                        {
                            found = true;
                            // The loop stops at the first row it raises.
                            if (lastScore > Integer.parseInt(GameData.highScores[i][2]))
                            {
                                GameData.highScores[i][2] = "" + lastScore;
                                break;
                            }
                        }
                    }
                    if (!found)
                    {
                        // Finds the lowest score among the rows above the last; on a tie the
                        // earlier row is kept.
                        int lowest = 0;
                        int lowestScore = Integer.parseInt(GameData.highScores[0][2]);
                        for (int i = 1; i < GameData.highScores.length - 1; i++)
                        {
                            if (Integer.parseInt(GameData.highScores[i][2]) < lowestScore)
                            {
                                lowest = i;
                                lowestScore = Integer.parseInt(GameData.highScores[i][2]);
                            }
                        }
                        // The player's name and last score are written over that row.
                        GameData.highScores[lowest][1] = playerName;
                        GameData.highScores[lowest][2] = "" + lastScore;
                    }
                    sortHighScores();
                    Persistence.save();
                }
            }
            boolean listed = false;
            // Rows start at y 39 and step 20; the rank label and name go at x 133 and the score at
            // x 292.
            int rowY = 39;
            for (int i = 0; i < GameData.highScores.length - 1; i++)
            {
                lineFont.drawString(g, GameData.highScores[i][0] + " " + GameData.highScores[i][1], 133, rowY, 4);
                lineFont.drawString(g, GameData.highScores[i][2], 292, rowY, 8);
                rowY += 20;
                if (playerName.equals(GameData.highScores[i][1]))
                {
                    listed = true;
                }
            }
            // A player outside the table gets an extra "?." row showing the stored best score.
            if (!listed)
            {
                lineFont.drawString(g, "?.  " + playerName, 133, 166, 4);
                lineFont.drawString(g, highScore + "", 292, 166, 8);
            }
        }
        back.draw(g);
        if (back.pressing() || isPress(16))
        {
            scoreService.cancel();
            // Coming from a score submission, back reloads the menu assets and opens map selection
            // on the highest unlocked map.
            if (inGame)
            {
                selectedMap = unlockedMap;
                reload(1, 1, 16);
            }
            else
            {
                setState(2);
            }
            inGame = false;
        }
    }

    /**
     * Sorts the rows above the last by score, highest first, swapping only names and scores so the
     * column 0 labels stay in order; scores 100 then 300 trade names and scores.
     */
    private static void sortHighScores()
    {
        for (int i = 0; i < GameData.highScores.length - 1; i++)
        {
            for (int j = i + 1; j < GameData.highScores.length - 1; j++)
            {
                if (Integer.parseInt(GameData.highScores[j][2]) > Integer.parseInt(GameData.highScores[i][2]))
                {
                    String tempName = GameData.highScores[i][1];
                    GameData.highScores[i][1] = GameData.highScores[j][1];
                    GameData.highScores[j][1] = tempName;
                    String tempScore = GameData.highScores[i][2];
                    GameData.highScores[i][2] = GameData.highScores[j][2];
                    GameData.highScores[j][2] = tempScore;
                }
            }
        }
    }

    /**
     * Shows the scrolling help text on the panel; back returns to pause or the main menu.
     */
    private void drawHelp(Graphics g)
    {
        drawAnimation(g, "anim");
        drawPanel(g);
        drawText(g,
                "Press 4,6 or DPad\nto control the character\n\nTry to get\nrose and money\nas much as\npossible to win the game");
        if (back.pressing() || isPress(16))
        {
            setState(inGame ? 10 : 2);
        }
        back.draw(g);
    }

    /**
     * Shows the scrolling credits, reading the version and vendor from the application descriptor.
     */
    private void about()
    {
        isInit();
        isUpdate();
        if (isPaint())
        {
            Graphics g = graphics;
            drawAnimation(g, "anim");
            drawPanel(g);
            String text = "GANGNAM GUY\n"
                + "\u00a9 2012 Game Studio\n"
                + "support@studio.example\n"
                + "Version " + Gangnam.midlet.getAppProperty("MIDlet-Version") + "\n\n"
                + "PRODUCTION\n"
                + Gangnam.midlet.getAppProperty("MIDlet-Vendor") + "\n\n"
                + "SOUND\n"
                + "PSY Gangnam Style\n"
                + "owned by YG Entertaiment\n"
                + "We respect copyright\n"
                + "and if you feel a\n"
                + "problem of copyright\n"
                + "or publishing rights,\n"
                + "please contact us \n"
                + "immediatly and\n"
                + " please indicate the\n"
                + "copyright contents.\n\n"
                + "ARTIST\n"
                + "Alex Carter\n\n"
                + "PROGRAMMERS\n"
                + "Sam Brooks\n"
                + "Robin Hale\n\n"
                + "QA\n";
            drawText(g, text + "Chris Lane\n\n");
            if (back.pressing() || isPress(16))
            {
                setState(inGame ? 10 : 2);
            }
            back.draw(g);
        }
    }

    /**
     * Draws multi-line text clipped to the panel interior at scrollY, then moves it: a drag shifts
     * it by the pointer's travel, and without a pointer down it creeps up one pixel per frame.
     */
    private static void drawText(Graphics g, String text)
    {
        g.setClip(16, 36, 288, 150);
        int height = lineFont.drawLines(g, text, 160, scrollY, 25, 1);
        // drag scrolls the text, otherwise it scrolls up by itself
        if (dragged)
        {
            // The first step of a drag only records its start, so the text does not jump.
            if (lastDragY == -1)
            {
                lastDragY = pointerY;
            }
            int dy = pointerY - lastDragY;
            scrollY += dy;
            lastDragY = pointerY;
            dragged = false;
        }
        if (released)
        {
            lastDragY = -1;
            scrollY--;
        }
        // Once the bottom passes above y -7 the text restarts at 186; dragged below 226 it jumps
        // so its bottom sits at 33, so a 300-pixel text goes to -267.
        if (scrollY + height < -7)
        {
            scrollY = 186;
        }
        if (scrollY > 226)
        {
            scrollY = 33 - height;
        }
    }

    /**
     * Draws the shared panel: a rounded 300 by 165 frame at (10, 27), an inner fill and one-pixel
     * edges in two colours; the clip is left on the panel.
     */
    private static void drawPanel(Graphics g)
    {
        g.setClip(10, 27, 300, 165);
        g.setColor(7612160);
        g.fillRoundRect(10, 27, 300, 165, 15, 15);
        g.setColor(9187072);
        g.fillRect(16, 33, 288, 153);
        g.setColor(14113536);
        g.fillRect(16, 33, 1, 153);
        g.setColor(14113536);
        g.fillRect(16, 186, 288, 1);
        g.setColor(6299648);
        g.fillRect(16, 33, 288, 1);
        g.setColor(6299648);
        g.fillRect(304, 33, 1, 153);
    }

    /**
     * Map and difficulty selection: left and right choose among four maps, up and down between
     * easy and hard, and a difficulty button starts the chosen map only if it is unlocked.
     */
    private void selectMapScreen()
    {
        // With keyboard highlighting the difficulty buttons are stacked in the centre from y 80
        // and the experience line moves up to y 40.
        if (isInit() && keyHighlight)
        {
            easy.x = 320 - easy.width >> 1;
            easy.y = 80;
            hard.x = 320 - hard.width >> 1;
            hard.y = easy.y + easy.height + 2;
            experienceY = 40;
        }
        if (isUpdate())
        {
            if (isPress(12))
            {
                if (--selectedMap < 0)
                {
                    selectedMap = 3;
                }
            }
            else if (isPress(13))
            {
                if (++selectedMap > 3)
                {
                    selectedMap = 0;
                }
            }
            else if (isPress(10))
            {
                difficultyIndex--;
                if (difficultyIndex < 0)
                {
                    difficultyIndex = 1;
                }
            }
            else if (isPress(11))
            {
                difficultyIndex++;
                if (difficultyIndex > 1)
                {
                    difficultyIndex = 0;
                }
            }
            else if (isPress(14))
            {
                if (difficultyIndex == 0)
                {
                    easy.triggered = true;
                }
                if (difficultyIndex == 1)
                {
                    hard.triggered = true;
                }
            }
        }
        if (isPaint())
        {
            Graphics g = graphics;
            g.drawImage(background, 0, 0, 0);
            overlayAnim.draw(g, 2, 0, 0, 0, 0, -1);
            g.setClip(0, 0, 320, 240);
            font.drawString(g, "" + GameData.levels[selectedMap][0], 160, 10, 1);
            if (map1.pressing())
            {
                selectedMap = 0;
            }
            if (map2.pressing())
            {
                selectedMap = 1;
            }
            if (map3.pressing())
            {
                selectedMap = 2;
            }
            if (map4.pressing())
            {
                selectedMap = 3;
            }
            // Locked maps can be browsed but not started; easy sets mode 0 and hard mode 1.
            if (easy.pressing() && selectedMap <= unlockedMap)
            {
                currentMap = selectedMap;
                mode = 0;
                inGame = true;
                load(1, 2);
                // The start is set three seconds ahead here too; loadGame sets it again when
                // loading ends.
                startTime = System.currentTimeMillis() + 3000L;
                Persistence.save();
            }
            if (hard.pressing() && selectedMap <= unlockedMap)
            {
                currentMap = selectedMap;
                mode = 1;
                inGame = true;
                load(1, 2);
                startTime = System.currentTimeMillis() + 3000L;
                Persistence.save();
            }
            if (back.pressing() || isPress(16))
            {
                inGame = false;
                setState(2);
                startTime = System.currentTimeMillis() + 3000L;
            }
            // The clip keeps the map row and its marker below y 90.
            g.setClip(0, 90, 320, 153);
            map1.draw(g);
            map2.draw(g);
            map3.draw(g);
            map4.draw(g);
            switch (selectedMap)
            {
                case 0:
                    mapMarkerAnim.draw(g, 1, 0, map1.x, map1.y, 0, -1);
                    break;
                case 1:
                    mapMarkerAnim.draw(g, 1, 0, map2.x, map2.y, 0, -1);
                    break;
                case 2:
                    mapMarkerAnim.draw(g, 1, 0, map3.x, map3.y, 0, -1);
                    break;
                case 3:
                    mapMarkerAnim.draw(g, 1, 0, map4.x, map4.y, 0, -1);
                    break;
                default:
                    break;
            }
            g.setClip(0, 0, 320, 240);
            font.drawString(g, "YOUR EXPERIENCE: " + experience, 160, experienceY, 1);
            // locks on the maps not unlocked yet
            switch (unlockedMap)
            {
                // Each case draws a lock and an experience label over every map above unlockedMap.
                case 0:
                    mapMarkerAnim.draw(g, 2, 2, map2.x, map2.y, 0, -1);
                    lineFont.drawString(g, "500 ex", map2.x + 35, map2.y + 26, 1);
                    mapMarkerAnim.draw(g, 2, 2, map3.x, map3.y, 0, -1);
                    lineFont.drawString(g, "1000 ex", map3.x + 35, map3.y + 26, 1);
                    mapMarkerAnim.draw(g, 2, 2, map4.x, map4.y, 0, -1);
                    lineFont.drawString(g, "1500 ex", map4.x + 35, map4.y + 26, 1);
                    break;
                case 1:
                    mapMarkerAnim.draw(g, 2, 2, map3.x, map3.y, 0, -1);
                    lineFont.drawString(g, "1000 ex", map3.x + 35, map3.y + 26, 1);
                    mapMarkerAnim.draw(g, 2, 2, map4.x, map4.y, 0, -1);
                    lineFont.drawString(g, "1500 ex", map4.x + 35, map4.y + 26, 1);
                    break;
                case 2:
                    mapMarkerAnim.draw(g, 2, 2, map4.x, map4.y, 0, -1);
                    lineFont.drawString(g, "1500 ex", map4.x + 35, map4.y + 26, 1);
                    break;
                default:
                    break;
            }
            easy.draw(g);
            hard.draw(g);
            back.draw(g);
            if (keyHighlight)
            {
                easy.highlighted = difficultyIndex == 0;
                hard.highlighted = difficultyIndex == 1;
            }
        }
    }

    /**
     * Shows the best score, the last score and the experience, with replay, submit and either back
     * or new location; left and right cycle the three with wrapping.
     */
    private void resultScreen()
    {
        if (isInit())
        {
            resultIndex = 0;
        }
        if (isUpdate())
        {
            if (isPress(12))
            {
                resultIndex--;
                if (resultIndex < 0)
                {
                    resultIndex = 2;
                }
            }
            else if (isPress(13))
            {
                resultIndex++;
                if (resultIndex > 2)
                {
                    resultIndex = 0;
                }
            }
            else if (isPress(14))
            {
                if (newLocation)
                {
                    if (resultIndex == 0)
                    {
                        replay.triggered = true;
                    }
                    if (resultIndex == 1)
                    {
                        submitScore.triggered = true;
                    }
                    if (resultIndex == 2)
                    {
                        newLocButton.triggered = true;
                    }
                }
                else
                {
                    if (resultIndex == 0)
                    {
                        replay.triggered = true;
                    }
                    if (resultIndex == 1)
                    {
                        submitScore.triggered = true;
                    }
                    if (resultIndex == 2)
                    {
                        back.triggered = true;
                    }
                }
            }
        }
        if (isPaint())
        {
            Graphics g = graphics;
            drawAnimation(g, "anim");
            drawPanel(g);
            int textY;
            // With the unlock message the text starts higher, at y 39 instead of 72.
            if (newLocation)
            {
                textY = 39;
            }
            else
            {
                textY = 72;
            }
            lineFont.drawString(g, "High score: " + highScore, 160, textY, 1);
            textY += 20;
            lineFont.drawString(g, "Score: " + lastScore, 160, textY, 1);
            textY += 20;
            lineFont.drawString(g, "Experience: " + experience, 160, textY, 1);
            if (newLocation)
            {
                String text = "You have unlocked a new\nlocation: " + GameData.levels[unlockedMap][0];
                g.setClip(0, 0, 320, 240);
                textY += 30;
                lineFont.drawLines(g, text, 160, textY, 20, 1);
                newLocButton.draw(g);
            }
            else
            {
                // Back moves beside replay here; resetBackButton returns it to the corner when the
                // screen is left.
                back.x = 192;
                back.y = 186 - (images[14].getHeight() >> 1) + 4;
                back.draw(g);
            }
            replay.draw(g);
            if (replay.pressing())
            {
                resetTrack(1);
                load(1, 2);
                resetBackButton();
                newLocation = false;
            }
            // Starts the newly unlocked map directly.
            if (newLocButton.pressing())
            {
                currentMap = unlockedMap;
                inGame = true;
                load(1, 2);
                resetBackButton();
                newLocation = false;
                Persistence.save();
            }
            if (back.pressing())
            {
                selectedMap = currentMap;
                reload(1, 1, 16);
                inGame = false;
                resetBackButton();
                newLocation = false;
            }
            // Opens name entry with an empty name, and back moves beside yes.
            if (submitScore.pressing())
            {
                inputName = "";
                setState(18);
                back.x = 172;
                back.y = 186 - (images[14].getHeight() >> 1) + 4;
                newLocation = false;
            }
            submitScore.draw(g);
            if (keyHighlight)
            {
                replay.highlighted = resultIndex == 0;
                submitScore.highlighted = resultIndex == 1;
                if (newLocation)
                {
                    newLocButton.highlighted = resultIndex == 2;
                    return;
                }
                back.highlighted = resultIndex == 2;
            }
        }
    }

    private static void resetBackButton()
    {
        back.x = 318 - images[14].getWidth();
        back.y = 240 - (images[14].getHeight() + 4);
    }

    /**
     * Name entry on a 27-key on-screen keyboard, driven by the direction keys, by letter and
     * delete keys, or by taps; yes submits the name and shows the scoreboard, back returns to the
     * results.
     */
    private void inputNameScreen()
    {
        if (isInit())
        {
            confirmIndex = 0;
            yes.highlighted = false;
            back.highlighted = false;
        }
        if (isUpdate())
        {
            // rows 0..2 are the keyboard, row 3 holds the yes/back buttons
            if (isPress(12))
            {
                // Left and right move along the keyboard across row ends, or between yes and back
                // in row 3.
                if (keyRow == 3)
                {
                    confirmIndex--;
                    if (confirmIndex < 0)
                    {
                        confirmIndex = 1;
                    }
                }
                else
                {
                    keyIndex--;
                    if (keyIndex < 0)
                    {
                        keyIndex = keyLabels.length - 1;
                    }
                }
            }
            else if (isPress(13))
            {
                if (keyRow == 3)
                {
                    confirmIndex++;
                    if (confirmIndex > 1)
                    {
                        confirmIndex = 0;
                    }
                }
                else
                {
                    keyIndex++;
                    if (keyIndex > keyLabels.length - 1)
                    {
                        keyIndex = 0;
                    }
                }
            }
            else if (isPress(10))
            {
                // Rows hold 10, 9 and 8 keys (indexes 0 to 9, 10 to 18 and 19 to 26), so moving up
                // subtracts 9 from row 2 and 10 from row 1, clamped at 0.
                if (keyRow == 2)
                {
                    keyIndex -= 9;
                }
                if (keyRow == 1)
                {
                    keyIndex -= 10;
                }
                keyRow--;
                if (keyRow < 0)
                {
                    keyRow = 0;
                }
                if (keyIndex < 0)
                {
                    keyIndex = 0;
                }
            }
            else if (isPress(11))
            {
                if (keyRow == 0)
                {
                    // Down from row 0 adds 10, except from key 9 which adds 9 to reach key 18, the
                    // end of row 1. Down from row 1 adds 9, so key 10 goes to 19, clamped to 26;
                    // from row 2 only the row changes.
                    keyIndex += keyIndex == 9 ? 9 : 10;
                }
                if (keyRow == 1)
                {
                    keyIndex += 9;
                }
                keyRow++;
                if (keyRow > 3)
                {
                    keyRow = 3;
                }
                if (keyIndex > keyLabels.length - 1)
                {
                    keyIndex = keyLabels.length - 1;
                }
            }
            else if (isPress(14))
            {
                if (keyRow == 3)
                {
                    if (confirmIndex == 0)
                    {
                        yes.triggered = true;
                    }
                    if (confirmIndex == 1)
                    {
                        back.triggered = true;
                    }
                }
                else
                {
                    keyButtons[keyIndex].triggered = true;
                }
            }
            // Typed keys: code 8 (index 22) deletes, and a letter types through letterKeys and
            // moves the selection to that key.
            if (pressed)
            {
                if (isPress(22))
                {
                    typeKey(keyLabels.length - 1);
                    pressed = false;
                    keyIndex = keyLabels.length - 1;
                }
                else if ('A' <= currentChar && currentChar <= 'Z')
                {
                    typeKey(letterKeys[currentChar - 65]);
                    pressed = false;
                    keyIndex = letterKeys[currentChar - 65];
                }
            }
        }
        if (isPaint())
        {
            Graphics g = graphics;
            drawAnimation(g, "anim");
            drawPanel(g);
            font.drawString(g, inputName, 160, 46, 1);
            // blinking cursor
            if (System.currentTimeMillis() % 1000L < 500L && inputName.length() < 6)
            {
                // The cursor shows in the first half of each second while the name is under six
                // letters, at x 160 - w / 2 + w, just after the centred name.
                g.setColor(16777215);
                g.fillRect(160 - (font.stringWidth(inputName) >> 1) + font.stringWidth(inputName), 66, 10, 2);
            }
            // The keys are built once: x from 17 in 29-pixel steps, rows at y 78, 104 and 130,
            // indented 15 and 30, so 'A' (index 10) lands at (32, 104).
            if (!keyboardBuilt)
            {
                int keyX = 17;
                int keyY = 78;
                for (int i = 0; i < keyLabels.length; i++)
                {
                    if (i == 10 || i == 19)
                    {
                        keyRowOffset += 15;
                        keyX = 17 + keyRowOffset;
                        keyY += 26;
                    }
                    keyButtons[i] = new Button(keyLabels[i], keyX, keyY);
                    keyX += 29;
                }
                keyboardBuilt = true;
            }
            back.x = 172;
            back.y = 186 - (back.height >> 1) + 4;
            // The selected key gets a filled box reaching 2 pixels above and below it.
            if (keyRow < 3)
            {
                g.setColor(14113536);
                g.fillRect(keyButtons[keyIndex].x, keyButtons[keyIndex].y - 2, keyButtons[keyIndex].width, keyButtons[keyIndex].height + 4);
                g.setColor(6035200);
                g.fillRect(keyButtons[keyIndex].x, keyButtons[keyIndex].y - 2, keyButtons[keyIndex].width, keyButtons[keyIndex].height + 4);
            }
            for (int i = 0; i < keyLabels.length; i++)
            {
                if (keyButtons[i].pressing())
                {
                    typeKey(i);
                }
                keyButtons[i].draw(g);
            }
            yes.draw(g);
            back.draw(g);
            if (keyHighlight)
            {
                if (keyRow == 3)
                {
                    yes.highlighted = confirmIndex == 0;
                    back.highlighted = confirmIndex == 1;
                }
                else
                {
                    yes.highlighted = false;
                    back.highlighted = false;
                }
            }
            // An empty name becomes "PLAYER"; the menu is reloaded to end in the scoreboard (5),
            // and the submit thread starts only when no request is running.
            if (yes.pressing())
            {
                if (inputName.equals(""))
                {
                    inputName = "PLAYER";
                }
                playerName = inputName;
                reload(1, 1, 5);
                if (scoreThread == null)
                {
                    scoreReady = false;
                    scoreThread = new Thread(scoreService);
                    scoreThread.start();
                    scoreService.submit(playerName, lastScore);
                }
                resetBackButton();
            }
            if (back.pressing())
            {
                scoreService.cancel();
                setState(17);
                resetBackButton();
            }
        }
        // Clears both highlights so the buttons look normal on the next screen.
        if (isDone())
        {
            yes.highlighted = false;
            back.highlighted = false;
        }
    }

    /**
     * The last key removes one letter; any other key appends its label while the name is shorter
     * than six.
     */
    private static void typeKey(int key)
    {
        // the last key deletes a letter
        if (key == keyLabels.length - 1)
        {
            if (inputName.length() > 0)
            {
                inputName = inputName.substring(0, inputName.length() - 1);
                return;
            }
        }
        else if (inputName.length() < 6)
        {
            inputName = inputName + keyButtons[key].getText();
        }
    }

    /**
     * Redraws the round as it stood under a PAUSED title with the pause buttons; left and right
     * cycle them and fire triggers one.
     */
    private void pauseScreen()
    {
        isInit();
        if (isUpdate())
        {
            if (isPress(12))
            {
                pauseIndex--;
                if (pauseIndex < 0)
                {
                    pauseIndex = GameData.pauseButtonCount - 1;
                }
            }
            else if (isPress(13))
            {
                pauseIndex++;
                if (pauseIndex == GameData.pauseButtonCount)
                {
                    pauseIndex = 0;
                }
            }
            else if (isPress(14))
            {
                pauseButtons[pauseIndex].triggered = true;
            }
        }
        if (isPaint())
        {
            Graphics g = graphics;
            drawAnimation(g, "anim");
            Enumeration e = enemies.elements();
            while (e.hasMoreElements())
            {
                ((Enemy) e.nextElement()).draw(g);
            }
            // The same choice of player animation as in play, drawn through the pause paths.
            if (!laneLocked && hitType == -1)
            {
                if (moveAnim == 0)
                {
                    playerAnim5.drawSimple(g, 1, targetX > playerX ? 1 : 0, playerX, playerY, 0);
                }
                else
                {
                    playerAnim4.drawSimple(g, 1, targetX > playerX ? 1 : 0, playerX, playerY, 0);
                }
            }
            else if (hitType == 3)
            {
                drawPendingAnim(g, hurtAnim);
            }
            else if (hitType == 4)
            {
                drawPendingAnim(g, bombedAnim);
            }
            else if (hitType == 2)
            {
                drawPendingAnim(g, stunnedAnim);
            }
            else
            {
                drawDance(g);
            }
            switch (hitType)
            {
                case 0:
                    drawPendingAnim(g, type0EffectAnim);
                    break;
                case 1:
                    drawPendingAnim(g, type1EffectAnim);
                    break;
                case 2:
                    drawPendingAnim(g, type2EffectAnim);
                    break;
                case 4:
                    drawPendingAnim(g, type4EffectAnim);
                    break;
                default:
                    break;
            }
            drawHud(g);
            overlayAnim.draw(g, 2, 0, 0, 0, 0, -1);
            g.setClip(0, 0, 320, 240);
            font.drawString(g, "PAUSED!", 160, 50, 1);
            for (int i = 0; i < GameData.pauseButtonCount; i++)
            {
                if (pauseButtons[i].pressing())
                {
                    // With one button fewer, indexes shift by one, so the first button then means
                    // restart.
                    int action = i;
                    if (!hasMusic)
                    {
                        action++;
                    }
                    switch (action)
                    {
                        case 0:
                            setState(8);
                            resumeMusic(1);
                            // pauseTime becomes the time spent paused and is added to startTime:
                            // paused at 10,000 and resumed at 15,000 moves the start 5,000 ms
                            // later.
                            pauseTime = System.currentTimeMillis() - pauseTime;
                            startTime += pauseTime;
                            break;
                        case 1:
                            setState(13);
                            break;
                        case 2:
                            setState(3);
                            break;
                        case 3:
                            scrollY = 186;
                            setState(6);
                            break;
                        case 4:
                            setState(14);
                            break;
                        default:
                            break;
                    }
                }
                if (i < GameData.pauseButtonCount)
                {
                    pauseButtons[i].draw(g);
                }
                if (keyHighlight)
                {
                    pauseButtons[i].highlighted = i == pauseIndex;
                }
            }
        }
    }

    /**
     * Plays the win sequence: a start animation once, the win sound, an end animation once, then a
     * looping animation with a prompt; a key or tap then records the score and opens the results.
     */
    private void winScreen()
    {
        if (isInit())
        {
            // Gameplay sprites are freed before the win sheets are built.
            releaseGame();
            new WinLoopSheet();
            winLoopAnim = new Animation(WinLoopSheet.img, WinLoopSheet.regions, WinLoopSheet.offsets, WinLoopSheet.ANIMS);
            new WinStartSheet();
            winStartAnim = new Animation(WinStartSheet.img, WinStartSheet.regions, WinStartSheet.offsets, WinStartSheet.ANIMS);
            new WinEndSheet();
            winEndAnim = new Animation(WinEndSheet.img, WinEndSheet.regions, WinEndSheet.offsets, WinEndSheet.ANIMS);
        }
        isUpdate();
        if (isPaint())
        {
            Graphics g = graphics;
            drawAnimation(g, "anim");
            if (outroDone)
            {
                g.setClip(0, 0, 320, 240);
                overlayAnim.draw(g, 2, 0, 0, 0, 0, -1);
                winLoopAnim.draw(g, 1, 0, 160, 120, 0, -1);
                g.setClip(0, 0, 320, 240);
                font.drawString(g, "Press any key to continue", 160, 200, 1);
                waitForKey = true;
            }
            winStartAnim.draw(g, 1, 0, 160, 120, 0, 1);
            if (winStartAnim.looped)
            {
                introDone = true;
                playSound(7);
            }
            if (introDone)
            {
                winEndAnim.draw(g, 1, 0, 160, 120, 0, 1);
                if (winEndAnim.looped)
                {
                    outroDone = true;
                    // Clears keys held during the sequence, so only a new press continues.
                    clearKeys();
                }
            }
            if (waitForKey && (fullScreenButton.pressing() || pressed))
            {
                resetTrack(1);
                resetTrack(0);
                finishResult();
                setState(17);
            }
        }
        // Frees the win animations once the results open.
        if (isDone())
        {
            winLoopAnim = null;
            winStartAnim = null;
            winEndAnim = null;
        }
    }

    /**
     * Same sequence as winScreen with the lose sheets and sound 8; the start animation is drawn
     * after the end one and gets the lane as its second argument.
     */
    private void loseScreen()
    {
        if (isInit())
        {
            releaseGame();
            new LoseLoopSheet();
            loseLoopAnim = new Animation(LoseLoopSheet.img, LoseLoopSheet.regions, LoseLoopSheet.offsets, LoseLoopSheet.ANIMS);
            new LoseStartSheet();
            loseStartAnim = new Animation(LoseStartSheet.img, LoseStartSheet.regions, LoseStartSheet.offsets, LoseStartSheet.ANIMS);
            new LoseEndSheet();
            loseEndAnim = new Animation(LoseEndSheet.img, LoseEndSheet.regions, LoseEndSheet.offsets, LoseEndSheet.ANIMS);
        }
        isUpdate();
        if (isPaint())
        {
            Graphics g = graphics;
            drawAnimation(g, "anim");
            if (outroDone)
            {
                g.setClip(0, 0, 320, 240);
                overlayAnim.draw(g, 2, 0, 0, 0, 0, -1);
                loseLoopAnim.draw(g, 1, 0, 160, 120, 0, -1);
                g.setClip(0, 0, 320, 240);
                font.drawString(g, "Press any key to continue", 160, 200, 1);
                waitForKey = true;
            }
            if (introDone)
            {
                loseEndAnim.draw(g, 1, 0, 160, 120, 0, 1);
                if (loseEndAnim.looped)
                {
                    outroDone = true;
                    clearKeys();
                }
            }
            loseStartAnim.draw(g, 1, lane, 160, 120, 0, 1);
            if (loseStartAnim.looped)
            {
                introDone = true;
                playSound(8);
            }
            if (waitForKey && (fullScreenButton.pressing() || pressed))
            {
                resetTrack(1);
                resetTrack(0);
                finishResult();
                setState(17);
            }
        }
        if (isDone())
        {
            loseLoopAnim = null;
            loseStartAnim = null;
            loseEndAnim = null;
        }
    }

    /**
     * Copies the round's score to lastScore and clears the sequence flags so the next win or lose
     * screen starts over.
     */
    private static void finishResult()
    {
        lastScore = score;
        waitForKey = false;
        outroDone = false;
        introDone = false;
    }

    /**
     * One frame of play: update counts down, spawns items on schedule and ends the round; paint
     * handles pause, lane moves, collisions, the player and effect animations, the HUD and removal
     * of spent items.
     */
    private void updateGameplay()
    {
        isInit();
        if (isUpdate())
        {
            // Java division truncates toward zero: 2,500 ms before the start gives -2 seconds and
            // -500 ms, so countdown is -(-2 - 1) = 3; 800 ms before gives 0 and -800, still
            // counting with 1. Play starts once both are non-negative.
            elapsedSeconds = (frameStart - startTime) / 1000L;
            long millis = (frameStart - startTime) % 1000L;
            if (elapsedSeconds > -1L && millis > -1L)
            {
                // The first play frame starts the dance and the game music.
                if (!started)
                {
                    started = true;
                    danceIndex = 0;
                    startSound(1);
                }
                // Spawning continues while entries remain and for at most 215 seconds; after that
                // the round is scored.
                if (scheduleIndex << 1 <= spawnSchedule.length && elapsedSeconds <= 215L)
                {
                    // spawn by the music position, or by the clock without music
                    if (hasMusic && soundOn)
                    {
                        // With music, the track position in milliseconds is compared: entry 74
                        // spawns once the track passes 7,400 ms.
                        mediaTimeNow = players[1].getMediaTime() / 1000L;
                        long spawnTime = spawnSchedule[scheduleIndex << 1] * 100;
                        if (mediaTimeNow > spawnTime)
                        {
                            createEnemy(spawnSchedule[(scheduleIndex << 1) + 1]);
                            // At most one entry spawns per frame, so the two entries at 1001 spawn
                            // on consecutive frames.
                            scheduleIndex++;
                        }
                    }
                    else
                    {
                        // Without music, or with sound off, the time since startTime is compared
                        // instead.
                        mediaTimeNow = elapsedSeconds * 1000L + millis;
                        long spawnTime = spawnSchedule[scheduleIndex << 1] * 100;
                        if (mediaTimeNow > spawnTime)
                        {
                            createEnemy(spawnSchedule[(scheduleIndex << 1) + 1]);
                            scheduleIndex++;
                        }
                    }
                }
                else
                {
                    // finishLevel always ends the round through endGame.
                    finishLevel();
                }
            }
            else
            {
                countdown = (int) -(elapsedSeconds - 1L);
            }
        }
        if (isPaint())
        {
            Graphics g = graphics;
            // Pause is checked first, and the return skips the rest of the frame.
            if (pause.pressing() || isPress(16))
            {
                pauseMusic(1);
                setState(10);
                pauseTime = System.currentTimeMillis();
                return;
            }
            if (started && state != 10)
            {
                // New lane moves are only accepted while standing still.
                if (laneLocked)
                {
                    // Touch-direction steering: 0 moves one lane left, 1 one lane right.
                    if (touch && touchDirection != -1)
                    {
                        if (touchDirection == 0 && lane > 0)
                        {
                            // Lane targets are x 108, 160 and 213: from lane 2 a left move targets
                            // 160, from lane 1 it targets 108.
                            targetX = lane == 2 ? 160 : 108;
                            lane--;
                            laneLocked = false;
                        }
                        else if (touchDirection == 1 && lane < 2)
                        {
                            targetX = lane == 0 ? 160 : 213;
                            lane++;
                            laneLocked = false;
                        }
                        moveAnim = randomInt(2);
                    }
                    if (pressed)
                    {
                        if (isPress(12) && lane > 0)
                        {
                            targetX = lane == 2 ? 160 : 108;
                            lane--;
                            laneLocked = false;
                        }
                        else if (isPress(13) && lane < 2)
                        {
                            targetX = lane == 0 ? 160 : 213;
                            lane++;
                            laneLocked = false;
                        }
                        moveAnim = randomInt(2);
                    }
                    else if (pointerX != -1)
                    {
                        if (pointerX < playerX && lane > 0)
                        {
                            targetX = lane == 2 ? 160 : 108;
                            lane--;
                            laneLocked = false;
                        }
                        else if (pointerX > playerX && lane < 2)
                        {
                            targetX = lane == 0 ? 160 : 213;
                            lane++;
                            laneLocked = false;
                        }
                        moveAnim = randomInt(2);
                    }
                }
                if (!laneLocked)
                {
                    // Steps delay3 pixels per frame and stops within one step: from 160 toward 213
                    // at 2 pixels it stops at 212 after 26 steps. Movement waits while a hit
                    // animation plays.
                    if (Math.abs(targetX - playerX) <= GameData.delay3)
                    {
                        laneLocked = true;
                    }
                    else if (hitType == -1)
                    {
                        if (targetX > playerX)
                        {
                            playerX += GameData.delay3;
                        }
                        if (targetX < playerX)
                        {
                            playerX -= GameData.delay3;
                        }
                    }
                }
            }
            drawAnimation(g, "anim");
            if (started)
            {
                Enumeration e = enemies.elements();
                while (e.hasMoreElements())
                {
                    Enemy enemy = (Enemy) e.nextElement();
                    enemy.draw(g);
                    if (enemy.checkHit(playerX, playerY, 37))
                    {
                        if (enemy.harmful)
                        {
                            // Hit sound by type: 2 uses 3, 3 uses 2, 4 uses 4, and 6 and 7 choose
                            // 2 or 3 by map; any other type keeps 1.
                            int sound = 1;
                            switch (enemy.type)
                            {
                                case 2:
                                    sound = 3;
                                    break;
                                case 3:
                                    sound = 2;
                                    break;
                                case 4:
                                    sound = 4;
                                    break;
                                case 6:
                                    sound = currentMap == 1 ? 3 : 2;
                                    break;
                                case 7:
                                    sound = currentMap == 2 ? 2 : 3;
                                    break;
                                default:
                                    break;
                            }
                            playSound(sound);
                            energy--;
                            // Hard mode loses a life per harmful hit and ends at zero; in either
                            // mode energy at zero with a score of zero loses.
                            if (mode == 1 && --life <= 0)
                            {
                                endGame(12);
                            }
                            if (energy <= 0)
                            {
                                energy = 0;
                                if (score <= 0)
                                {
                                    endGame(12);
                                }
                            }
                        }
                        else
                        {
                            if (enemy.type == 1)
                            {
                                playSound(5);
                            }
                            else if (enemy.type == 0)
                            {
                                playSound(6);
                            }
                            // Good items raise energy; passing 12 wraps it to 0, resets the marker
                            // and raises the level to at most 6. Starting from 6, seven good hits
                            // give the first level-up.
                            if (++energy > 12)
                            {
                                barY = 68;
                                energy = 0;
                                if (level < 6)
                                {
                                    level++;
                                    levelUpEffect = 1;
                                }
                                if (level == 2)
                                {
                                    GameData.delay1 = 2;
                                    GameData.delay2 = 2;
                                    GameData.delay3 = 2;
                                }
                                // Level 3 sets delay3 to 4, doubling the player's step, and the
                                // other two values to 1.
                                if (level == 3)
                                {
                                    GameData.delay1 = 1;
                                    GameData.delay2 = 1;
                                    GameData.delay3 = 4;
                                }
                            }
                        }
                        hitType = enemy.type;
                        // Points may be negative; the score never drops below 0.
                        if ((score += enemy.points) < 0)
                        {
                            score = 0;
                        }
                        vibrate(100);
                    }
                }
            }
            // Before the start the idle pose; while moving a run animation, with 1 as second
            // argument when heading right; hit types 3, 6 and 7 show hurt, 4 bombed, 2 stunned,
            // others the dance.
            if (!started)
            {
                playerAnim1.draw(g, 2, 0, playerX, playerY, 0, -1);
            }
            else if (!laneLocked && hitType == -1)
            {
                if (moveAnim == 0)
                {
                    playerAnim5.draw(g, 1, targetX > playerX ? 1 : 0, playerX, playerY, 0, -1);
                }
                else
                {
                    playerAnim4.draw(g, 1, targetX > playerX ? 1 : 0, playerX, playerY, 0, -1);
                }
            }
            else if (hitType != 3 && hitType != 6 && hitType != 7)
            {
                if (hitType == 4)
                {
                    drawPendingAnim(g, bombedAnim);
                }
                else if (hitType == 2)
                {
                    drawPendingAnim(g, stunnedAnim);
                }
                else
                {
                    drawDance(g);
                }
            }
            else
            {
                drawPendingAnim(g, hurtAnim);
            }
            // Effect overlays exist for types 0, 1, 2 and 4.
            switch (hitType)
            {
                case 0:
                    drawPendingAnim(g, type0EffectAnim);
                    break;
                case 1:
                    drawPendingAnim(g, type1EffectAnim);
                    break;
                case 2:
                    drawPendingAnim(g, type2EffectAnim);
                    break;
                case 4:
                    drawPendingAnim(g, type4EffectAnim);
                    break;
                default:
                    break;
            }
            // The level-up animation plays once over the player and is reset for the next level.
            if (levelUpEffect == 1)
            {
                levelUpAnim.draw(g, 1, 0, playerX, playerY, 0, 0);
                if (levelUpAnim.finished)
                {
                    levelUpEffect = -1;
                    levelUpAnim.reset();
                }
            }
            drawHud(g);
            pause.draw(g);
            // Items whose exist flag is false are removed after drawing.
            Enumeration e = enemies.elements();
            while (e.hasMoreElements())
            {
                Enemy enemy = (Enemy) e.nextElement();
                if (!enemy.exist)
                {
                    enemies.removeElement(enemy);
                }
            }
        }
    }

    /**
     * Plays a one-shot reaction or effect over the player; when it finishes, hitType returns to
     * -1, which frees movement, and the animation is reset for the next hit.
     */
    private void drawPendingAnim(Graphics g, Animation anim)
    {
        if (state == 10)
        {
            anim.drawSimple(g, 1, 0, playerX, playerY, 0);
        }
        else
        {
            anim.draw(g, 1, 0, playerX, playerY, 0, 0);
        }
        if (anim.finished)
        {
            hitType = -1;
            anim.reset();
        }
    }

    private void drawHud(Graphics g)
    {
        // power bar
        powerBarAnim.draw(g, 2, 0, 2, 68, 0, 0);
        // The marker moves one pixel a frame toward 68 - energy * 10, which is 8 at energy 6 and
        // -52 at 12.
        int target = 68 - energy * 10;
        if (barY > target)
        {
            barY--;
        }
        else if (barY < target)
        {
            barY++;
        }
        powerBarAnim.draw(g, 2, 19, 2, barY, 0, 0);
        if (energy > 0)
        {
            // Energy frames are 6 + energy, so energy 1 uses frame 7; nothing is drawn at 0.
            powerBarAnim.draw(g, 2, 6 + energy, 2, 68, 0, 0);
        }
        powerBarAnim.draw(g, 2, level, 2, 68, 0, 0);
        // While paused only the bar is drawn.
        if (state == 10)
        {
            return;
        }
        if (!started)
        {
            g.setClip(0, 0, 320, 240);
            overlayAnim.draw(g, 2, 0, 0, 0, 0, -1);
            g.setClip(0, 0, 320, 240);
            // Easy shows the map's target score, hard the lives left.
            if (mode == 0)
            {
                font.drawString(g, "Reach " + GameData.levels[currentMap][2] + " point", 160, 17, 1);
                font.drawString(g, "to win this level", 160, 47, 1);
            }
            if (mode == 1)
            {
                font.drawString(g, "Challenge yourself", 160, 17, 1);
                font.drawString(g, "with only " + life + " lifes", 160, 47, 1);
            }
            font.drawString(g, "" + countdown, 160, 177, 1);
            return;
        }
        if (started)
        {
            g.setClip(0, 0, 320, 240);
            // GO shows for the first two seconds of play, elapsed 0 and 1.
            if (elapsedSeconds <= 1L)
            {
                font.drawString(g, "GO", 160, 177, 1);
                font.drawString(g, "" + score, 2, 1, 4);
            }
            else
            {
                font.drawString(g, "" + score, 2, 1, 4);
            }
            // Hard mode shows a life icon and count, or another image once the lives are gone.
            if (mode == 1)
            {
                if (life > 0)
                {
                    g.drawImage(images[31], 1, 22, 0);
                    font.drawString(g, "x" + life, 22, 22, 4);
                    return;
                }
                g.drawImage(images[30], 0, 20, 0);
            }
        }
    }

    /**
     * Scores a round whose schedule has run out: reaching GameData.levels[currentMap][2] wins and
     * adds experience, anything less loses.
     */
    private void finishLevel()
    {
        if (score >= Integer.parseInt(GameData.levels[currentMap][2]))
        {
            endGame(11);
            int required = Integer.parseInt(GameData.levels[currentMap][1]);
            int target = Integer.parseInt(GameData.levels[currentMap][2]);
            // once the experience is reached, a win adds at most 50
            if (experience < required)
            {
                // Below the map's required experience the whole surplus counts: target 500 and
                // score 620 add 120; at or above it, the same round adds min(120, 50) = 50.
                experience += score > target ? score - target : 0;
            }
            else
            {
                experience += score > target ? score - target > 50 ? 50 : score - target : 0;
            }
            // At most one map unlocks per win, when experience reaches the requirement stored for
            // the highest unlocked map.
            switch (unlockedMap)
            {
                case 0:
                    if (experience >= Integer.parseInt(GameData.levels[unlockedMap][1]))
                    {
                        newLocation = true;
                        unlockedMap = 1;
                    }
                    break;
                case 1:
                    if (experience >= Integer.parseInt(GameData.levels[unlockedMap][1]))
                    {
                        newLocation = true;
                        unlockedMap = 2;
                    }
                    break;
                case 2:
                    if (experience >= Integer.parseInt(GameData.levels[unlockedMap][1]))
                    {
                        newLocation = true;
                        unlockedMap = 3;
                    }
                    break;
                case 3:
                    break;
                default:
                    break;
            }
            Persistence.save();
            return;
        }
        endGame(12);
    }

    /**
     * Ends the round: stops the game music, saves, vibrates for 300 ms and opens the win (11) or
     * lose (12) screen with inGame still set.
     */
    private void endGame(int next)
    {
        stopTrack(1);
        Persistence.save();
        vibrate(300);
        inGame = true;
        setState(next);
    }
}
