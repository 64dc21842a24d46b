/*
 * Runs a full-screen touch and keypad game in which the player dodges or catches objects falling
 * in three lanes. run() repaints at a fixed pace, and all game logic runs inside paint(), which
 * picks a per-screen routine from the static screen id. Each routine follows a phase machine:
 * after setScreen it gets one enter phase, then an update and a draw every frame, and an idle
 * phase in the frame it switches away, which it uses for cleanup. Key and pointer callbacks only
 * record state (keyStates, keyPending, pointer position, button pressed and triggered flags), and
 * the routines consume that state during paint. Loading is split into one step per frame through
 * stepCounter. A round flows from updateTimeline, which spawns objects, to updateGameplay, which
 * moves the player and scores hits, then to finishLevel and endRound, and on through the outros,
 * the result screen, name entry and the scoreboard, all sharing mostly static fields with
 * SaveData.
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

public final class GameSettings extends GameCanvas implements Runnable
{
	/**
	 * The constructor only sets up the canvas and requests the logo screen; nothing is loaded
	 * until paint first runs that screen.
	 */
	public GameSettings()
	{
		// Passing false keeps key events flowing to keyPressed and keyReleased, which is where
		// every keypad action enters the game.
		super(false);
		setFullScreenMode(true);
		// phaseState starts idle, so this call goes straight to the enter phase with lastScreen
		// set to start.
		setScreen(start);
	}

	/**
	 * Game loop: repaint followed by serviceRepaints makes paint, and with it all game logic, run
	 * once per pass; the rest of the 41 ms frameDelay is then slept away. For example, a 15 ms
	 * paint is followed by a 26 ms sleep, and a paint longer than 41 ms gets no sleep. The loop
	 * stops only once the screen id becomes exit.
	 */
	public void run()
	{
		while (screen != exit)
		{
			// frameStart is also the clock that paint passes to updateTimeline, so a round's
			// timing follows the start time of each frame.
			frameStart = System.currentTimeMillis();
			repaint();
			serviceRepaints();

			frameEnd = System.currentTimeMillis();
			long frameTime = frameEnd - frameStart;
			if (frameTime < frameDelay)
			{
				try
				{
					Thread.sleep(frameDelay - frameTime);
				}
				catch (Exception e)
				{
				}
			}
		}
		// Leaving the loop closes the application.
		Gangnam.instance.destroyApp(true);
	}

	/**
	 * When the canvas is hidden during gameScr, the music position is saved, the pause screen is
	 * forced and the pause start time is recorded, so that Continue can later shift startTime by
	 * the time spent paused. On any other screen, only the current effect and the intro track are
	 * stopped. paint also calls this when the display turns landscape.
	 */
	public void hideNotify()
	{
		if (screen == gameScr)
		{
			inGame = true;
			rememberMusic(SOUND_GAMEPLAY);
			setScreen(gamePaused);
			pauseStart = System.currentTimeMillis();
			return;
		}
		stopSound();
		stopTrack(SOUND_INTRO);
	}

	public void showNotify()
	{
	}

	/**
	 * Puts a new round into its starting state. The player is placed in the middle lane at x 120
	 * (the lane x positions used in updateGameplay are 69, 120 and 173), spawning starts again
	 * from the first schedule pair, and the speed values return to their defaults.
	 */
	private void resetRound()
	{
		playerX = 120;
		playerY = 210;
		targetX = playerX;
		lane = 1; // middle lane
		laneLocked = true;
		energy = 6;
		// The HUD draws the energy fill from y 121 - energy * 10, so energy 6 gives 61; starting
		// barY there keeps the bar from sliding on the first frame.
		barY = 121 - energy * 10;
		phase = 0;
		level = 1;
		scheduleIndex = 0;
		countdown = 4;
		hitType = -1;
		levelUpState = -1;

		// The last round's score is kept as finalScore before score is cleared, so the result
		// screen and the scoreboard still have it.
		finalScore = score;
		score = 0;

		lives = 3;

		// While started is false, updateTimeline shows the countdown; it flips the flag and starts
		// the gameplay music once the countdown is over.
		started = false;

		// Levels 2 and 3 raise these three Constants values in updateGameplay; restoring them here
		// gives every round the default pace.
		Constants.frameDelay = DEFAULT_FRAME_DELAY;
		Constants.dropDelay = DEFAULT_DROP_DELAY;
		Constants.playerStep = DEFAULT_PLAYER_STEP;
		fallingObjects.removeAllElements(); // no item on screen at the beginning
	}

	/**
	 * Vibrates for the given number of milliseconds, but only when the vibrate setting is on.
	 */
	private static void vibrate(int pattern)
	{
		if (vibrateOn)
			Display.getDisplay(Gangnam.instance).vibrate(pattern);
	}

	/**
	 * startTime is set 3000 ms ahead when a round starts, so for the first three seconds the
	 * difference is negative. Java division truncates toward zero, so the seconds and millisecond
	 * parts stay negative until the clock passes startTime. For example, a difference of -2500 ms
	 * gives -2 s and -500 ms, which fails the check below, and the countdown becomes -(-2 - 1) =
	 * 3.
	 */
	private void updateTimeline(long timeLoop)
	{
		elapsedSeconds = (timeLoop - startTime) / 1000L;
		long millis = (timeLoop - startTime) % 1000L;
		// Both parts are non-negative only once startTime has been reached, so this branch is what
		// ends the countdown.
		if (elapsedSeconds > -1L && millis > -1L)
		{
			// This runs on the first frame after the countdown only: it marks the round as started
			// and begins the gameplay track.
			if (!started)
			{
				started = true;
				phase = 0;
				startSound(SOUND_GAMEPLAY);
			}
			// The round ends when twice the schedule index exceeds the table length or when more
			// than 215 seconds have passed since the start; finishLevel then chooses between win
			// and loss.
			if ((scheduleIndex << 1) > spawnSchedule.length || elapsedSeconds > 215L)
			{
				finishLevel();
				return;
			}
			// Spawn times follow the music when it is playing, else the clock
			if (musicSupported && soundOn)
			{
				// getMediaTime reports microseconds, and dividing by 1000 gives milliseconds;
				// schedule times are in tenths of a second, so they are multiplied by 100. For
				// example, the first pair (74, 6) fires once the music passes 7400 ms and drops an
				// object into all three lanes.
				mediaTimeNow = players[SOUND_GAMEPLAY].getMediaTime() / 1000L;
				long spawnTime = spawnSchedule[scheduleIndex << 1] * 100;
				if (mediaTimeNow > spawnTime)
				{
					spawnPattern(spawnSchedule[(scheduleIndex << 1) + 1]);
					// At most one schedule pair is consumed per frame, so pairs with equal times,
					// such as the two at 1001, fire on consecutive frames.
					scheduleIndex++;
					return;
				}
			}
			else
			{
				// Without music, the same comparison uses the milliseconds elapsed on the clock
				// since startTime.
				mediaTimeNow = elapsedSeconds * 1000L + millis;
				long spawnTime = spawnSchedule[scheduleIndex << 1] * 100;
				if (mediaTimeNow > spawnTime)
				{
					spawnPattern(spawnSchedule[(scheduleIndex << 1) + 1]);
					scheduleIndex++;
					return;
				}
			}
		}
		else
			countdown = (int)(-(elapsedSeconds - 1L));
	}

	/**
	 * Turns a pattern code into lanes: 0 to 2 drop into a single lane, 3 drops into lanes 0 and 1,
	 * 4 into lanes 1 and 2, 5 into lanes 0 and 2, and 6 into all three; any other code spawns
	 * nothing.
	 */
	private void spawnPattern(int pattern)
	{
		switch (pattern)
		{
			case 0:
			{
				spawnFalling(0);
				return;
			}
			case 1:
			{
				spawnFalling(1);
				return;
			}
			case 2:
			{
				spawnFalling(2);
				return;
			}
			case 3:
			{
				spawnFalling(0);
				spawnFalling(1);
				return;
			}
			case 4:
			{
				spawnFalling(1);
				spawnFalling(2);
				return;
			}
			case 5:
			{
				spawnFalling(0);
				spawnFalling(2);
				return;
			}
			case 6:
			{
				spawnFalling(0);
				spawnFalling(1);
				spawnFalling(2);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Picks a type from 0 to 4 with equal odds; at locations 1 to 3, some of type 2 or type 3 are
	 * swapped for the location variants 6 or 7. For example, at location 1 a type 2 stays type 2
	 * with a 20 percent chance and otherwise becomes type 6, and location 3 swaps both 2 and 3 at
	 * even odds.
	 */
	private void spawnFalling(int lane)
	{
		int type = randomInt(5);
		boolean harmful = false;

		if (selectedLocation == 1)
		{
			if (type == 2)
			{
				type = randomInt(100) < 20 ? 2 : 6;
			}
		}
		else if (selectedLocation == 2)
		{
			if (type == 3)
			{
				type = randomInt(100) < 20 ? 3 : 7;
			}
		}
		else if (selectedLocation == 3)
		{
			if (type == 3)
			{
				type = randomInt(100) < 50 ? 3 : 7;
			}
			else if (type == 2)
			{
				type = randomInt(100) < 50 ? 2 : 6;
			}
		}

		SpriteAnimator anim;
		int width;
		int points;
		// Each type maps to its sprite set, a width taken from frameRects[0][3], a harmful flag
		// and a point value. Types 0 and 1 add 10 and 20 points, while the harmful ones take away
		// 10, or 20 for type 4; the default branch reuses the type 0 settings.
		switch (type)
		{
			case 0:
			{
				anim = new SpriteAnimator(RoseAssets.image, RoseAssets.frameRects, RoseAssets.partLayers, RoseAssets.sequences);
				width = RoseAssets.frameRects[0][3];
				points = 10;
				break;
			}
			case 1:
			{
				anim = new SpriteAnimator(DuckRunAssets.image, DuckRunAssets.frameRects, DuckRunAssets.partLayers, DuckRunAssets.sequences);
				width = DuckRunAssets.frameRects[0][3];
				points = 20;
				break;
			}
			case 2:
			{
				anim = new SpriteAnimator(RunAssets.image, RunAssets.frameRects, RunAssets.partLayers, RunAssets.sequences);
				width = RunAssets.frameRects[0][3];
				harmful = true;
				points = -10;
				break;
			}
			case 3:
			{
				anim = new SpriteAnimator(BananaSprites.image, BananaSprites.frameRects, BananaSprites.partLayers, BananaSprites.sequences);
				width = BananaSprites.frameRects[0][3];
				harmful = true;
				points = -10;
				break;
			}
			case 4:
			{
				anim = new SpriteAnimator(BombSprites.image, BombSprites.frameRects, BombSprites.partLayers, BombSprites.sequences);
				width = BombSprites.frameRects[0][3];
				harmful = true;
				points = -20;
				break;
			}
			case 6:
			{
				anim = new SpriteAnimator(CrabAssets.image, CrabAssets.frameRects, CrabAssets.partLayers, CrabAssets.sequences);
				width = CrabAssets.frameRects[0][3];
				harmful = true;
				points = -10;
				break;
			}
			case 7:
			{
				anim = new SpriteAnimator(FishAssets.image, FishAssets.frameRects, FishAssets.partLayers, FishAssets.sequences);
				width = FishAssets.frameRects[0][3];
				harmful = true;
				points = -10;
				break;
			}
			default:
			{
				anim = new SpriteAnimator(RoseAssets.image, RoseAssets.frameRects, RoseAssets.partLayers, RoseAssets.sequences);
				width = RoseAssets.frameRects[0][3];
				points = 10;
				break;
			}
		}

		// The new object receives the Constants.dropDelay value current at spawn time, plus its
		// lane, the screen height, its width, its harmful flag and its points; updateGameplay then
		// paints it, tests it for hits and removes it.
		fallingObjects.addElement(new FallingObject(type,
				anim,
				lane,
				SCREEN_HEIGHT,
				width,
				Constants.dropDelay,
				190,
				harmful,
				points));
	}

	/**
	 * Keeps the Graphics in a static field so that the screen routines can draw without being
	 * passed it, then clears the screen to black before anything else is drawn.
	 */
	public void paint(Graphics g)
	{
		screenGraphics = g;
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		int W = getWidth();
		int H = getHeight();
		g.setColor(0x000000);
		g.fillRect(0, 0, W, H);

		// When the display is wider than tall, only a message is shown and no screen routine runs.
		// The first frame of landscape calls hideNotify, so a round in progress is paused rather
		// than left running unseen.
		if (W > H)
		{
			if (!landscape)
			{
				hideNotify();
				showNotify();
			}
			landscape = true;
			g.setColor(0xFFFFFF);
			g.drawString("THE GAME IS NOT SUPPORTED\nIN LANDSCAPE MODE.", W >> 1, (H >> 1) - 20, Graphics.HCENTER);
		}
		else
			landscape = false;

		if (!landscape)
		{
			// When setScreen ran outside paint (for example from hideNotify), the phase state was
			// left idle; this call moves the new screen into its enter phase before the dispatch
			// below.
			applyScreen();

			// Each screen id runs one routine. The four confirmation ids share updateConfirm, and
			// the gameScr and gamePause ids share the gameplay path.
			switch (screen)
			{
				case start:
					drawLogo();
					break;
				case loadScreen:
					updateLoadScreen();
					break;
				case mainMenu:
					updateMenu();
					break;
				case settings:
					updateSettings();
					break;
				case resetPlayer:
				case restartScr:
				case backToMenu:
				case exitScr:
					updateConfirm();
					break;
				case scoreboard:
					// The scoreboard has no enter or update work, but both checks are still called
					// so that the phase advances to draw in the same frame.
					isEnterPhase();
					isUpdatePhase();
					if (isDrawPhase())
						drawScoreboard(screenGraphics);
					break;
				case controls:
					updateControls();
					break;
				case credits:
					isEnterPhase();
					isUpdatePhase();
					if (isDrawPhase())
						drawCredits(screenGraphics);
					break;
				case gameScr:
				case gamePause:
					isEnterPhase();
					// The timeline advances only in the update phase, using the frame start time
					// set in run, so spawning happens once per frame before the scene is drawn.
					if (isUpdatePhase())
						updateTimeline(frameStart);
					if (isDrawPhase())
						updateGameplay(screenGraphics);
					break;
				case gamePaused:
					isEnterPhase();
					if (isUpdatePhase())
						updatePauseButtons();
					if (isDrawPhase())
						drawPause(screenGraphics);
					break;
				case win:
					updateWinOutro();
					break;
				case loseScr:
					updateLoseOutro();
					break;
				case levelSelect:
					updateLevelSelect();
					break;
				case result:
					// The result screen's keyboard selection returns to Replay each time the
					// screen is entered.
					if (isEnterPhase())
						resultSel = 0;
					if (isUpdatePhase())
						updateResultButtons();
					if (isDrawPhase())
						drawResult(screenGraphics);
					break;
				case nameEntry:
					updateNameEntry();
					break;
				default:
					break;
			}
			// If a routine switched screens during this frame and left the state idle, this call
			// enters the new screen so that it runs from the next frame; otherwise it has no
			// effect.
			enterPhase();
		}
	}

	// ========================================================================
	// Screens drawn from paint()

	private void updateLoadScreen()
	{
		// subState decides what is freed on entry: 1 (returning to the menu) drops the round
		// assets, and 2 (starting a round) drops the location button images 32 to 40 and the
		// menu-only animators. stepCounter then starts at 0, so the chosen loader runs one step
		// per update phase across seven frames, with the progress bar drawn between steps.
		if (isEnterPhase())
		{
			// The intro music is stopped for every kind of load.
			stopTrack(SOUND_INTRO);
			if (subState == 1)
				releaseRound();
			if (subState == 2)
			{
				for (int i = 32; i <= 40; i++)
					images[i] = null;
				locButton0 = null;
				locButton1 = null;
				locButton2 = null;
				locButton3 = null;
				selectedAnim = null;
				goldCupAnim = null;
				waitAnim = null;
			}
			stepCounter = 0;
		}
		if (isUpdatePhase())
		{
			switch (subState)
			{
				case 0:
					loadStartScreen();
					break;
				case 1:
					reloadMenuAssets();
					break;
				case 2:
					loadRoundAssets();
					break;
				default:
					break;
			}
		}
		if (isDrawPhase())
		{
			screenGraphics.setColor(0x000000);
			screenGraphics.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			// Progress bar
			screenGraphics.setColor(0xFFFFFF);
			screenGraphics.fillRect(40, 213, 160, 10);
			screenGraphics.setColor(0xF4781F);
			// The loader has already incremented stepCounter this frame, so the width tracks
			// finished steps as 32 * (stepCounter - 1) - 1. After step 2 it is 63 px, and at
			// stepCounter 6 it is 32 * 5 - 1 - 2 = 157 px, which fits inside the 158 px interior
			// of the 160 px frame. Step 6 switches screens, so no draw phase follows it.
			screenGraphics.fillRect(41, 214, 32 * (stepCounter - 1) - 1 - (stepCounter == 6 ? 2 : 0), 8);
		}
		// pendingScreen is cleared only as the load screen is left, after reloadMenuAssets has
		// already read it.
		if (isIdlePhase())
			pendingScreen = -1;
	}

	/**
	 * Left and right move through the six menu buttons, wrapping between 0 and 5, and fire marks
	 * the selected button as triggered; the draw phase of the same frame then handles that trigger
	 * together with pointer releases.
	 */
	private void updateMenu()
	{
		isEnterPhase();
		if (isUpdatePhase())
		{
			if (consumeKey(KIND_LEFT))
			{
				menuSel--;
				if (menuSel < 0)
					menuSel = 5;
			}
			else if (consumeKey(KIND_RIGHT))
			{
				menuSel++;
				if (menuSel == 6)
					menuSel = 0;
			}
			else if (consumeKey(KIND_FIRE))
			{
				menuButtons[menuSel].triggered = true;
			}
		}
		if (isDrawPhase())
		{
			Graphics g = screenGraphics;
			// The scene is drawn first, then the overlay sheet, then the player's idle animation,
			// so the buttons and title end up on top.
			drawSceneLayers(g, "anim");
			backgroundSheetAnim.drawAnimated(g, 2, 0, 0, 0, 0, -1);
			drawPhaseAnim(g);
			for (int i = 0; i < 6; i++)
			{
				if (menuButtons[i].consumeTrigger())
				{
					switch (i)
					{
						// Play marks the game as running and preselects the current location, then
						// opens level select.
						case 0: // Play
							inGame = true;
							locationChoice = selectedLocation;
							setScreen(levelSelect);
							break;
						case 1:
							setScreen(settings);
							break;
						case 2:
							setScreen(scoreboard);
							// A worker thread is started only when none is recorded. scoreLoaded
							// is set to false so that drawScoreboard processes the answer once the
							// worker is idle, and drawScoreboard then clears workerThread again.
							if (workerThread == null)
							{
								scoreLoaded = false;
								(workerThread = new Thread(httpWorker)).start();
								httpWorker.requestScores();
							}
							break;
						case 3:
							// 242 places the text at the bottom edge of the panel's clip area, so
							// it scrolls up into view.
							scrollY = 242;
							setScreen(controls);
							break;
						case 4:
							scrollY = 242;
							setScreen(credits);
							break;
						case 5:
							setScreen(exitScr);
							break;
						default:
							break;
					}
				}
				menuButtons[i].paint(g);
				// With keyboard highlighting on, each button's pressed look is set every frame
				// from menuSel, which overrides the pressed state set by the pointer.
				if (highlightOnSelect)
					menuButtons[i].pressed = i == menuSel;
			}
			// Title image
			g.setClip(SCREEN_WIDTH - images[32].getWidth() >> 1, 7, images[32].getWidth(), images[32].getHeight());
			// Because - binds tighter than >>, the x is (240 - width) >> 1, which centres the
			// title horizontally; the clip just above limits drawing to the title's rectangle.
			g.drawImage(images[32], SCREEN_WIDTH - images[32].getWidth() >> 1, 7, 0);
		}
	}

	/**
	 * Entry 0 is sound, 1 is vibrate and 2 is reset; reset is hidden while a game is running,
	 * which caps the last index at 1. Up and down clamp at the ends instead of wrapping.
	 */
	private void updateSettings()
	{
		if (isEnterPhase())
		{
			optionSel = 0;
			positionSelector();
		}
		if (isUpdatePhase())
		{
			if (consumeKey(KIND_UP))
			{
				optionSel--;
				if (optionSel < 0)
					optionSel = 0;
				// Each entry sits 28 px below the one before (104, 132 and 160), so
				// positionSelector moves the > marker by optionSel * 28.
				positionSelector();
			}
			else if (consumeKey(KIND_DOWN))
			{
				optionSel++;
				int last = 2;
				if (inGame)
					last--; // no reset option while a game is running
				if (optionSel > last)
					optionSel = last;
				positionSelector();
			}
			else if (consumeKey(KIND_FIRE))
			{
				if (optionSel == 0)
					soundButton.triggered = true;
				if (optionSel == 1)
					vibrateButton.triggered = true;
				if (optionSel == 2)
					resetButton.triggered = true;
			}
			else if (consumeKey(KIND_RSK))
			{
				// Back returns to the pause screen when settings was opened from a game, and to
				// the main menu otherwise.
				setScreen(inGame ? gamePaused : mainMenu);
			}
		}
		if (isDrawPhase())
		{
			Graphics g = screenGraphics;
			drawSceneLayers(g, "anim");
			drawPanel(g);
			soundButton.paint(g);
			vibrateButton.paint(g);
			selectorButton.paint(g);
			if (!inGame)
				resetButton.paint(g);
			if (soundButton.consumeTrigger())
			{
				// The assignment flips soundOn and tests the new value. When sound is turned on
				// during a game, sound 9 (buttonpress.wav in soundFiles) plays; outside a game,
				// the intro music starts again.
				if (soundOn = !soundOn)
				{
					if (inGame)
						playSound(9);
					else
						startSound(SOUND_INTRO);
				}
				else
				{
					stopSound();
					stopTrack(SOUND_INTRO);
				}
				// Each toggle is saved right away, so the setting survives even if the game is
				// closed from this screen.
				SaveData.saveGame();
			}
			// The label is rebuilt every frame, so it always shows the current soundOn value,
			// whatever changed it.
			soundButton.setText("Sound: " + (soundOn ? "On" : "Off"));
			if (vibrateButton.consumeTrigger())
			{
				if (vibrateOn = !vibrateOn)
					vibrate(100);
				SaveData.saveGame();
			}
			vibrateButton.setText("Vibrate: " + (vibrateOn ? "On" : "Off"));
			// Pointer events reach resetButton even during a game, because routePointer does not
			// check inGame, so this check is what blocks reset while a game is running.
			if (resetButton.consumeTrigger() && !inGame)
				setScreen(resetPlayer);
			if (backButton.consumeTrigger() || consumeKey(KIND_RSK))
				setScreen(inGame ? gamePaused : mainMenu);
			backButton.paint(g);
		}
	}

	/**
	 * Back is preselected on entry and moved beside the yes button (x 126, centred on y 242).
	 * backButton is shared by many screens, so the idle phase puts it back in the bottom-right
	 * position that loadStartScreen gave it.
	 */
	private void updateConfirm()
	{
		if (isEnterPhase())
		{
			confirmSel = 1;
			backButton.x = 126;
			backButton.y = 242 - (images[14].getHeight() >> 1) + 4;
		}
		if (isUpdatePhase())
		{
			if (consumeKey(KIND_LEFT))
			{
				confirmSel--;
				if (confirmSel < 0)
					confirmSel = 1;
			}
			else if (consumeKey(KIND_RIGHT))
			{
				confirmSel++;
				if (confirmSel > 1)
					confirmSel = 0;
			}
			else if (consumeKey(KIND_FIRE))
			{
				if (confirmSel == 0)
					yesButton.triggered = true;
				if (confirmSel == 1)
					backButton.triggered = true;
			}
		}
		if (isDrawPhase())
			drawConfirmScreen(screenGraphics);
		if (isIdlePhase())
		{
			// These coordinates match layoutBottomMenu and the ones set when the button was
			// created.
			backButton.x = 237 - images[14].getWidth();
			backButton.y = SCREEN_HEIGHT - (images[14].getHeight() + 6);
			backButton.pressed = false;
		}
	}

	/**
	 * Shows fixed help text in the scrolling panel; back or the right soft key returns to the
	 * pause screen or the main menu, depending on inGame.
	 */
	private void updateControls()
	{
		isEnterPhase();
		isUpdatePhase();
		if (isDrawPhase())
		{
			Graphics g = screenGraphics;
			drawSceneLayers(g, "anim");
			drawPanel(g);
			drawScrollingText(g, "Press 4,6 or DPad\nto control the character\n\nTry to get\nrose and money\nas much as\npossible to \nwin the game");
			if (backButton.consumeTrigger() || consumeKey(KIND_RSK))
				setScreen(inGame ? gamePaused : mainMenu);
			backButton.paint(g);
		}
	}

	// ========================================================================
	// Background

	private static void drawBackground(Graphics g)
	{
		// The background image is chosen by selectedLocation in whichever loader ran last.
		g.drawImage(backgroundImage, 0, 0, 0);
	}

	// ========================================================================
	// Phase anim

	private void drawPhaseAnim(Graphics g)
	{
		// phase picks one of the five player animators mc1Anim to mc5Anim. Two SpriteAnimator
		// flags are checked: completed, inside drawAnimOnce, picks the next phase from the first
		// min(level, 5) animators, while finished, here, picks from all five.
		switch (phase)
		{
			case 0:
			{
				drawAnimOnce(g, mc1Anim);
				if (mc1Anim.finished)
				{
					phase = randomInt(5);
					return;
				}
				break;
			}
			case 1:
			{
				drawAnimOnce(g, mc2Anim);
				if (mc2Anim.finished)
				{
					phase = randomInt(5);
					return;
				}
				break;
			}
			case 2:
			{
				drawAnimOnce(g, mc3Anim);
				if (mc3Anim.finished)
				{
					phase = randomInt(5);
					return;
				}
				break;
			}
			case 3:
			{
				drawAnimOnce(g, mc4Anim);
				if (mc4Anim.finished)
				{
					phase = randomInt(5);
					return;
				}
				break;
			}
			case 4:
			{
				drawAnimOnce(g, mc5Anim);
				if (mc5Anim.finished)
				{
					phase = randomInt(5);
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * While paused, drawSequence is used instead of drawAnimated, at the player's position. When
	 * the animation completes, the next phase is drawn from a range set by the level: at level 1
	 * it is always 0, and at level 3 it is 0, 1 or 2.
	 */
	private void drawAnimOnce(Graphics g, SpriteAnimator anim)
	{
		if (screen == gamePaused)
			anim.drawSequence(g, 1, 0, playerX, playerY, 0);
		else
			anim.drawAnimated(g, 1, 0, playerX, playerY, 0, -1);
		if (anim.completed)
			phase = randomInt(Math.min(level, 5));
	}

	/**
	 * Returns a value from 0 to limit - 1; limit must be positive, or nextInt throws.
	 */
	private int randomInt(int limit)
		{ return this.random.nextInt(limit); }

	// ========================================================================
	// Scene of the selected location

	private void drawSceneLayers(Graphics g, String status)
	{
		// Draws the location's background image and then its animators, in back-to-front order.
		// The "anim" status passes 1 as the first drawing argument to most layers, and any other
		// status passes 2; every call in this class passes "anim".
		switch (selectedLocation)
		{
			case 0:
			{
				drawBackground(g);
				if (status == "anim")
				{
					animRun1.drawAnimated(g, 1, 0, 0, 0, 0, -1);
					animRun2.drawAnimated(g, 1, 0, 0, 0, 0, -1);
					animRun3.drawAnimated(g, 1, 0, 0, 0, 0, -1);
					animRun4.drawAnimated(g, 1, 0, 0, 0, 0, -1);
					animRun5.drawAnimated(g, 1, 0, 0, 0, 0, -1);
					animRun6.drawAnimated(g, 1, 0, 0, 0, 0, -1);
					titleAnim.drawAnimated(g, 1, 0, 0, 0, 0, -1);
				}
				else
				{
					animRun1.drawAnimated(g, 2, 0, 0, 0, 0, -1);
					animRun2.drawAnimated(g, 2, 0, 0, 0, 0, -1);
					animRun3.drawAnimated(g, 2, 0, 0, 0, 0, -1);
					animRun4.drawAnimated(g, 2, 0, 0, 0, 0, -1);
					animRun5.drawAnimated(g, 2, 0, 0, 0, 0, -1);
					animRun6.drawAnimated(g, 2, 0, 0, 0, 0, -1);
					titleAnim.drawAnimated(g, 2, 0, 0, 0, 0, -1);
				}
				break;
			}
			case 1:
			{
				drawBackground(g);
				if (status == "anim")
				{
					sceneDuck.drawAnimated(g, 1, 0, 0, 0, 0, -1);
					sceneDuck1.drawAnimated(g, 1, 0, 0, 0, 0, -1);
					sceneDuck2.drawAnimated(g, 1, 0, 0, 0, 0, -1);
					sceneDuck3.drawAnimated(g, 1, 0, 0, 0, 0, -1);
					sceneBoat.drawAnimated(g, 2, 0, 0, 0, 0, -1);
				}
				else
				{
					sceneDuck.drawAnimated(g, 2, 0, 0, 0, 0, -1);
					sceneDuck1.drawAnimated(g, 2, 0, 0, 0, 0, -1);
					sceneDuck2.drawAnimated(g, 2, 0, 0, 0, 0, -1);
					sceneDuck3.drawAnimated(g, 2, 0, 0, 0, 0, -1);
					sceneBoat.drawAnimated(g, 2, 0, 0, 0, 0, -1);
				}
				break;
			}
			case 2:
			{
				drawBackground(g);
				if (status == "anim")
				{
					trainAnim.drawAnimated(g, 1, 0, 0, 0, 0, -1);
					trainAnim1.drawAnimated(g, 1, 0, 0, 0, 0, -1);
					trainBg.drawAnimated(g, 2, 0, 0, 0, 0, -1);
					titleAnim.drawAnimated(g, 1, 0, 0, 0, 0, -1);
				}
				else
				{
					trainAnim.drawAnimated(g, 2, 0, 0, 0, 0, -1);
					trainAnim1.drawAnimated(g, 2, 0, 0, 0, 0, -1);
					trainBg.drawAnimated(g, 2, 0, 0, 0, 0, -1);
					titleAnim.drawAnimated(g, 2, 0, 0, 0, 0, -1);
				}
				break;
			}
			case 3:
			{
				drawBackground(g);
				if (status == "anim")
				{
					crowAnim.drawAnimated(g, 1, 0, 0, 0, 0, -1);
				}
				else
				{
					crowAnim.drawAnimated(g, 2, 0, 0, 0, 0, -1);
				}
				break;
			}
			default:
				break;
		}
	}

	// ========================================================================
	// Screen

	private void setScreen(int scr)
	{
		// Marking the pointer as up also clears every key state, so a key or touch held during the
		// change cannot act on the new screen; applyScreen then puts the phase machine through
		// idle.
		setPointerState(false, true, false);
		screen = scr;
		applyScreen();
	}

	/**
	 * Opens the load screen with subState set to kind (1 reloads the menu, 2 loads a round); the
	 * first parameter is not read. subState can be set after applyScreen because updateLoadScreen
	 * reads it only in its enter phase, in a later frame.
	 */
	private void setLoadScreen(int unused, int kind)
	{
		setPointerState(false, true, false);
		screen = loadScreen;
		applyScreen();
		subState = kind;
	}

	/**
	 * Always reloads the menu assets (subState 1) and records screenTo in pendingScreen, so that
	 * reloadMenuAssets opens that screen instead of the main menu.
	 */
	private void setLoadScreenThen(int unused, int unused1, int screenTo)
	{
		setPointerState(false, true, false);
		screen = loadScreen;
		pendingScreen = screenTo;
		applyScreen();
		subState = 1;
	}

	// ========================================================================
	// Life cycle: each screen goes enter -> update -> draw, then update/draw repeat

	private void applyScreen()
	{
		// If the screen changed while the old one is still mid-cycle, the state is set to idle and
		// nothing else happens: the old routine's isIdlePhase cleanup can then run in this same
		// paint, and enterPhase at the end of paint enters the new screen. If the state is already
		// idle, the new screen is entered at once.
		if (screen != lastScreen)
		{
			if (phaseState != phaseIdle)
			{
				phaseState = phaseIdle;
				return;
			}
			enterPhase();
		}
	}

	/**
	 * Works only from idle; recording lastScreen here stops applyScreen from treating the same
	 * screen as a change again.
	 */
	private void enterPhase()
	{
		if (phaseState == phaseIdle)
		{
			phaseState = phaseEnter;
			lastScreen = screen;
		}
	}

	/**
	 * The states are -1 none, 0 enter, 1 update, 2 draw and 3 idle. This returns true once and
	 * advances to update, so the first frame of a screen runs enter, update and draw in turn.
	 */
	private boolean isEnterPhase()
	{
		if (phaseState == phaseEnter)
			if (phaseState++ != phaseNone)
				return true;
		return false;
	}

	/**
	 * Advances from update to draw. Every routine calls this before isDrawPhase, even when it has
	 * no update work, or the draw phase would never come.
	 */
	private boolean isUpdatePhase()
	{
		if (phaseState == phaseUpdate)
			if (phaseState++ > phaseNone)
				return true;
		return false;
	}

	/**
	 * Steps back from draw to update, so the next frame starts at update again; this decrement is
	 * what repeats the update and draw pair every frame.
	 */
	private boolean isDrawPhase()
	{
		if (phaseState == phaseDraw)
			if (phaseState-- > phaseNone)
				return true;
		return false;
	}

	/**
	 * True only when setScreen has moved the state to idle during this frame and paint's closing
	 * enterPhase has not run yet; routines use it to free what they loaded.
	 */
	private boolean isIdlePhase()
	{
		if (phaseState == phaseIdle)
			return true;
		return false;
	}

	// ============================================================================

	private static void loadSounds()
	{
		// Opens ten players from the jar: the first two as audio/mpeg and the rest as audio/x-wav,
		// each realized and prefetched up front. If a player cannot be created, its slot stays
		// null; every sound method wraps its player calls in try and catch.
		players = new Player[10];
		// Any class object can load resources from the jar root; String's class is used here, with
		// a leading / on each path.
		Class c = "".getClass();
		InputStream is;
		for (int i = 0; i < 10; i++)
		{
			try
			{
				is = c.getResourceAsStream("/" + soundFiles[i]);
				players[i] = Manager.createPlayer(is, i < 2 ? "audio/mpeg" : "audio/x-wav");
				players[i].realize();
				players[i].prefetch();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Stops the effect last started here, then starts the requested one and records its index for
	 * stopSound; does nothing while sound is off.
	 */
	public static void playSound(int sound)
	{
		try
		{
			if (soundOn == false) return;
			stopSound();
			players[sound].start();
			playingIndex = sound;
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Stops only the player recorded by playSound; music started through startSound is stopped
	 * with stopTrack instead.
	 */
	private static void stopSound()
	{
		try
		{
			if (players != null && playingIndex != -1)
				players[playingIndex].stop();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Stops the track, then starts it again; Player.start carries on from the current media time,
	 * so rewindTrack must run first for a restart from the beginning.
	 */
	private static void startSound(int sound)
	{
		try
		{
			if (soundOn == false) return;
			stopTrack(sound);
			players[sound].start();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Stores the gameplay music position in milliseconds (getMediaTime reports microseconds) in
	 * both mediaTimeNow and mediaTimeSaved, then stops it. The parameter is not read; the gameplay
	 * track is always the one used.
	 */
	private static void rememberMusic(int sound)
	{
		try
		{
			mediaTimeSaved = mediaTimeNow = players[SOUND_GAMEPLAY].getMediaTime() / 1000L;
			stopTrack(SOUND_GAMEPLAY);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Seeks the gameplay track to the saved position and starts it. A saved value is used once and
	 * then zeroed; without one, mediaTimeNow, which updateTimeline keeps current, is used. For
	 * example, a pause at 83.5 s stores 83500, and this calls setMediaTime(83500000).
	 */
	private static void resumeMusic(int sound)
	{
		try
		{
			if (soundOn == false) return;
			if (players != null)
			{
				if (mediaTimeSaved > 0L)
				{
					mediaTimeNow = mediaTimeSaved;
					mediaTimeSaved = 0L;
				}
				players[SOUND_GAMEPLAY].setMediaTime(mediaTimeNow * 1000L);
				players[SOUND_GAMEPLAY].start();
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Stops one track by index, whether it is music or an effect; does nothing before loadSounds
	 * has created the array.
	 */
	private static void stopTrack(int sound)
	{
		try
		{
			if (players != null)
				players[sound].stop();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Zeroes both the tracked position and the player's position, so the next startSound plays
	 * from the beginning.
	 */
	private static void rewindTrack(int sound)
	{
		try
		{
			mediaTimeNow = 0L;
			players[sound].setMediaTime(mediaTimeNow);
		}
		catch (Exception e)
		{
		}
	}

	// ============================================================================

	public void pointerPressed(int x, int y)
	{
		// The press is routed to the current screen's buttons first, then recorded as the position
		// the gameplay touch steering compares with playerX.
		routePointer(INPUT_DOWN, x, y);
		pointerX = x;
		pointerY = y;
		setPointerState(true, false, false);
	}

	/**
	 * A release over a button triggers it; setting the position to -1 tells updateGameplay that no
	 * finger is down, and marking the pointer as up clears the key states.
	 */
	public void pointerReleased(int x, int y)
	{
		routePointer(INPUT_UP, x, y);
		pointerX = -1;
		pointerY = -1;
		setPointerState(false, true, false);
	}

	/**
	 * If a release has already been seen, the drag is dropped; otherwise pointerDragging is set,
	 * and drawScrollingText consumes it to scroll the text by the finger's movement.
	 */
	public void pointerDragged(int x, int y)
	{
		routePointer(INPUT_DRAG, x, y);
		pointerX = x;
		pointerY = y;
		if (pointerUp)
		{
			pointerDragging = false;
			return;
		}
		setPointerState(false, false, true);
	}

	/**
	 * The down argument is not stored. Whenever up is true, every key state is cleared, which
	 * setScreen relies on to discard input left over from the previous screen.
	 */
	private void setPointerState(boolean down, boolean up, boolean dragging)
	{
		pointerUp = up;
		pointerDragging = dragging;
		if (up) clearKeys();
	}

	/**
	 * Only the buttons shown on the current screen receive touch events. On the result screen,
	 * newLocButton replaces backButton when a location was just unlocked, matching what drawResult
	 * paints.
	 */
	private void routePointer(int action, int x, int y)
	{
		switch (screen)
		{
			case mainMenu:
				for (int i = 0; i < 6; i++)
					hitButton(menuButtons[i], action, x, y);
				break;
			case settings:
				hitButton(soundButton, action, x, y);
				hitButton(vibrateButton, action, x, y);
				hitButton(resetButton, action, x, y);
				hitButton(backButton, action, x, y);
				return;
			case resetPlayer:
			case restartScr:
			case backToMenu:
			case exitScr:
				hitButton(backButton, action, x, y);
				hitButton(yesButton, action, x, y);
				return;
			case scoreboard:
			case controls:
			case credits:
				hitButton(backButton, action, x, y);
				return;
			case gameScr:
			case gamePause:
				hitButton(pauseTouch, action, x, y);
				return;
			case gamePaused:
				for (int i = 0; i < Constants.pauseButtonCount; i++)
					hitButton(pauseButtons[i], action, x, y);
				return;
			case win:
			case loseScr:
				// On the outros, the whole screen acts as a button, but only once the
				// press-any-key text has appeared.
				if (showContinue)
					hitButton(fullScreenButton, action, x, y);
				break;
			case levelSelect:
				hitButton(locButton0, action, x, y);
				hitButton(locButton1, action, x, y);
				hitButton(locButton2, action, x, y);
				hitButton(locButton3, action, x, y);
				hitButton(normalButton, action, x, y);
				hitButton(hardButton, action, x, y);
				hitButton(backButton, action, x, y);
				return;
			case result:
				hitButton(replayButton, action, x, y);
				hitButton(submitButton, action, x, y);
				if (newLocationUnlocked)
				{
					hitButton(newLocButton, action, x, y);
					return;
				}
				hitButton(backButton, action, x, y);
				return;
			case nameEntry:
				// on-screen keyboard
				for (int i = 0; i < keyLabels.length; i++)
					hitButton(keyButtons[i], action, x, y);
				hitButton(backButton, action, x, y);
				hitButton(yesButton, action, x, y);
				return;
			default:
				break;
		}
	}

	/**
	 * The tests use strict inequalities, so a touch exactly on an edge misses: with x 10 and width
	 * 50, only x 11 to 59 hit. Down over the button shows it pressed, up over it triggers it, and
	 * a release elsewhere changes nothing; during a drag, the pressed look follows whether the
	 * finger is inside.
	 */
	private static void hitButton(
		Button b,
		int action,
		int x,
		int y)
	{
		switch (action)
		{
			case INPUT_DOWN:
			{
				if (x > b.x && x < b.x + b.width && y > b.y && y < b.y + b.height)
					b.pressed = true;
				return;
			}
			case INPUT_UP:
			{
				if (x > b.x && x < b.x + b.width && y > b.y && y < b.y + b.height)
				{
					b.pressed = false;
					b.triggered = true;
				}
				return;
			}
			case INPUT_DRAG:
			{
				if (x > b.x && x < b.x + b.width && y > b.y && y < b.y + b.height)
				{
					b.pressed = true;
					break;
				}
				b.pressed = false;
				return;
			}
			default:
				break;
		}
	}

	// ============================================================================

	public void keyPressed(int code)
	{
		// keyPending allows exactly one consumeKey call to succeed for this press.
		setKeyState(code, true);
		keyPending = true;
	}

	/**
	 * Releasing clears keyPending as well, so a press that nothing consumed cannot act later.
	 */
	public void keyReleased(int code)
	{
		setKeyState(code, false);
		keyPending = false;
	}

	// Indices 0-9 hold the digit keys, the KIND_ constants the others
	private static void setKeyState(int code, boolean state)
	{
		// Negative codes and the digit keys map to fixed slots: -1 to -5 and the digits 2, 8, 4, 6
		// and 5 set the up, down, left, right and fire slots, with each digit also setting its own
		// slot, so 4 and -3 both move left. -6 and -7 are the soft keys and 8 is clear. Any other
		// code only sets keyChar: letters are stored upper-cased, and everything else gives 0.
		switch (code)
		{
			case -7:
				keyStates[KIND_RSK] = state;
				return;
			case -6:
				keyStates[KIND_LSK] = state;
				return;
			case -5:
			case KEY_NUM5:
				keyStates[KIND_FIRE] = state;
				keyStates[5] = state;
				return;
			case -4:
			case KEY_NUM6:
				keyStates[KIND_RIGHT] = state;
				keyStates[6] = state;
				return;
			case -3:
			case KEY_NUM4:
				keyStates[KIND_LEFT] = state;
				keyStates[4] = state;
				return;
			case -2:
			case KEY_NUM8:
				keyStates[KIND_DOWN] = state;
				keyStates[8] = state;
				return;
			case -1:
			case KEY_NUM2:
				keyStates[KIND_UP] = state;
				keyStates[2] = state;
				return;
			case 8:
				keyStates[KIND_CLEAR] = state;
				return;
			case KEY_POUND:
				keyStates[KIND_POUND] = state;
				return;
			case KEY_STAR:
				keyStates[KIND_STAR] = state;
				return;
			case KEY_NUM0:
				keyStates[0] = state;
				return;
			case KEY_NUM1:
				keyStates[1] = state;
				return;
			case KEY_NUM3:
				keyStates[3] = state;
				return;
			case KEY_NUM7:
				keyStates[7] = state;
				return;
			case KEY_NUM9:
				keyStates[9] = state;
				return;
			default:
				if (('a' <= code && code <= 'z') || ('A' <= code && code <= 'Z'))
				{
					keyChar = (char)code;
					// Lower-case letters lie 32 above their upper-case forms, so 'q' (113) becomes
					// 81, which is 'Q'.
					if (keyChar > 'Z')
						keyChar -= 32; // to upper case
				}
				else
					keyChar = 0;
				return;
		}
	}

	/**
	 * Clears all 23 slots and the pending flag; it runs on every pointer release and when an outro
	 * starts accepting any key, so earlier presses cannot count.
	 */
	private static void clearKeys()
	{
		for (int i = 0; i < KEY_COUNT; i++)
			keyStates[i] = false;
		keyPending = false;
	}

	// True once for a fresh press of the given key
	private static boolean consumeKey(int kind)
	{
		// A slot must be down and the press still unconsumed. Clearing keyPending means only the
		// first matching check in an if and else chain wins, and at most one consumeKey call
		// returns true per press.
		if (keyPending && keyStates[kind])
		{
			keyPending = false;
			return true;
		}
		return false;
	}

	// ============================================================================

	private void drawLogo()
	{
		// Load screen
		if (isEnterPhase())
		{
			// If the logo cannot be loaded, the exception is ignored and logoImage stays null. The
			// time is recorded for the three-second display.
			try
				{ logoImage = Image.createImage("/logo.png"); }
			catch (Exception e) {}
			logoStart = System.currentTimeMillis();
		}
		if (isUpdatePhase())
		{
			long now = System.currentTimeMillis();
			// After three seconds, the load screen opens; subState is still at its initial 0, so
			// loadStartScreen runs.
			if (now - logoStart > 3000L)
				setScreen(loadScreen);
		}
		// Draw screen
		if (isDrawPhase())
		{
			screenGraphics.setColor(0x000000);
			screenGraphics.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			screenGraphics.drawImage(logoImage,
				SCREEN_WIDTH - logoImage.getWidth() >> 1,
				SCREEN_HEIGHT - logoImage.getHeight() >> 1,
				0);
		}
		// Release screen
		if (isIdlePhase())
			logoImage = null;
	}

	// Load Screen
	private void loadStartScreen()
	{
		// Because the switch reads stepCounter before incrementing it, each update phase runs one
		// step and moves on; steps 0 to 6 therefore take seven frames.
		switch (stepCounter++)
		{
			case 0: // Load images
			{
				try
				{
					// All 41 images are loaded by name from Constants.buttonImageNames; one
					// failure ends the loop at that image, and the error is only printed.
					images = new Image[41];
					for (int i = 0; i < 41; i++)
						images[i] = Image.createImage("/" + Constants.buttonImageNames[i]);
					return;
				}
				catch (Exception ex)
				{
					System.out.println("Error at Loading Image\n" + ex.toString());
					return;
				}
			}
			case 1: // Loading sounds
			{
				// Sounds load before step 4, which needs the gameplay player to decide whether
				// music is supported.
				loadSounds();
				return;
			}
			case 2: // Loading game data from savestate
			{
				// Saved data loads before step 4, which uses soundOn and vibrateOn for the
				// settings labels.
				saveData = new SaveData();
				SaveData.loadGame();
				return;
			}
			case 3: // Initialize font
			{
				// Step 4 measures text with the font, so the font must exist first.
				font = new FontRenderer();
				return;
			}
			case 4:
			{
				// Menu buttons
				int oneW = images[0].getWidth();
				int oneH = images[0].getHeight();
				// The menu row holds six icons plus seven 3 px gaps, so its width is 6 * oneW +
				// 21; it is centred horizontally and placed 3 px above the bottom edge, and each
				// button then starts one gap further in. For a 34 px icon, w is 225, x is (240 -
				// 225) >> 1 = 7, the first button sits at 10 and each one after it 37 px further
				// right.
				int w = oneW * 6 + 21;
				int h = oneH + 6;
				int x = SCREEN_WIDTH - w >> 1;
				int y = SCREEN_HEIGHT - h - 3;
				x += 3;
				y += 3;

				// menuButtonImages holds pairs of image indices (normal, then pressed), so i / 2
				// is the button index.
				for (int i = 0; i < Constants.menuButtonImages.length; i += 2)
				{
					menuButtons[i / 2] = new Button(images[Constants.menuButtonImages[i]], images[Constants.menuButtonImages[i + 1]], x, y);
					x += oneW + 3;
				}
				// Level select buttons
				normalButton = new Button(images[16], images[17], 115 - oneW, y);
				// The normal and hard buttons start on the bottom row; updateLevelSelect stacks
				// and centres them when keyboard highlighting is on.
				hardButton = new Button(images[18], images[19], 125, y);

				// Locations
				int locW = images[33].getWidth();
				// Two location buttons share a row with a 5 px gap, so the row is 2 * locW + 5
				// wide and centred. The top row sits two rows (image height plus 5, each) above
				// the bottom-row y.
				int locRowW = (locW << 1) + 5;
				int locX = SCREEN_WIDTH - locRowW >> 1;
				int locY = y - 2 * (5 + images[33].getHeight());
				locButton0 = new Button(images[33], images[34], locX, locY);
				locButton1 = new Button(images[35], images[36], locX + (locW + 5), locY);

				locX = SCREEN_WIDTH - locRowW >> 1;
				// Adding two rows and subtracting one gives locY + (height + 5), which puts the
				// second row directly below the first.
				locY = locY + 2 * (5 + images[33].getHeight()) - (5 + images[33].getHeight());
				locButton2 = new Button(images[37], images[38], locX, locY);
				locButton3 = new Button(images[39], images[40], locX + (locW + 5), locY);

				// Bottom-right, with 3 px to the right edge and 6 px below; confirm, result and
				// name entry screens move this shared button and then restore these coordinates.
				backButton = new Button(images[14], images[15],
					237 - images[14].getWidth(),
					SCREEN_HEIGHT - (images[14].getHeight() + 6));

				// An invisible button covering the whole screen, which the outros accept as "press
				// any key".
				fullScreenButton = new Button(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				pauseTouch = new Button(images[24], images[25],
					230 - images[14].getWidth(),
					3);
				// Settings entries
				String soundText = soundOn ? "Sound: On" : "Sound: Off";
				String vibrateText = vibrateOn ? "Vibrate: On" : "Vibrate: Off";
				// Each settings label is centred on x 120 by subtracting half its width; the y
				// values 104, 132 and 160 match the 28 px step in positionSelector.
				soundButton = new Button(soundText, 120 - (font.measureWidth(soundText) >> 1), 104, (byte)0);
				vibrateButton = new Button(vibrateText, 120 - (font.measureWidth(vibrateText) >> 1), 132, (byte)0);
				resetButton = new Button("Reset game", 120 - (font.measureWidth("Reset game") >> 1), 160, (byte)0);
				// Selector marker beside the settings entries
				int selectorX = soundButton.x - (font.measureWidth(">") << 1);
				// The > marker sits two marker widths plus 5 px to the left of the sound label.
				selectorButton = new Button(">", selectorX - 5, soundButton.y, (byte)0);

				// The yes button's right edge is at x 114, and confirm screens place backButton at
				// x 126, which leaves a 12 px gap; both are centred on y 242 and moved down 4 px.
				yesButton = new Button(images[12], images[13],
					114 - images[12].getWidth(),
					242 - (images[12].getHeight() >> 1) + 4);
				// Replay sits 20 px further left than yes, so that the result screen's three
				// buttons fit in one row.
				replayButton = new Button(images[20], images[21],
					114 - images[21].getWidth() - 20,
					242 - (images[21].getHeight() >> 1) + 4);
				newLocButton = new Button(images[26], images[27],
					146,
					242 - (images[14].getHeight() >> 1) + 4);
				submitButton = new Button(images[28], images[29],
					SCREEN_WIDTH - images[12].getWidth() >> 1,
					242 - (images[14].getHeight() >> 1) + 4);

				// Music counts as supported when the gameplay player reports a duration other than
				// 0; a missing player throws here and counts as unsupported.
				try
				{
					musicSupported = players[SOUND_GAMEPLAY].getDuration() != 0L;
				}
				catch (Exception e)
				{
					musicSupported = false;
				}

				// Without music, the pause menu uses the alternative image list and one button
				// fewer; drawPause shifts the button indices to match. pauseButtons was sized with
				// the original count when the class was initialised.
				if (!musicSupported)
				{
					Constants.pauseButtonImages = Constants.pauseButtonImagesNoMusic;
					Constants.pauseButtonCount--;
				}
				// Pause buttons
				x = SCREEN_WIDTH - (Constants.pauseButtonCount * oneW + (Constants.pauseButtonCount + 1) * 3) >> 1;
				y = SCREEN_HEIGHT - h - 3;
				x += 3;
				y += 3;
				for (int i = 0; i < Constants.pauseButtonImages.length; i += 2)
				{
					pauseButtons[i / 2] = new Button(images[Constants.pauseButtonImages[i]], images[Constants.pauseButtonImages[i + 1]], x, y);
					x += oneW + 3;
				}
				return;
			}
			case 5:
			{
				// Each sprite class is instantiated before its static image, frameRects,
				// partLayers and sequences fields are read; only the animators for the saved
				// location are built.
				switch (selectedLocation)
				{
					case 0:
					{
						new TitleSprites();
						titleAnim = new SpriteAnimator(TitleSprites.image, TitleSprites.frameRects, TitleSprites.partLayers, TitleSprites.sequences);
						new RunSprites1();
						new RunSprites2();
						new RunSprites3();
						new RunSprites4();
						new RunSprites5();
						new RunSprites6();
						animRun1 = new SpriteAnimator(RunSprites1.image, RunSprites1.frameRects, RunSprites1.partLayers, RunSprites1.sequences);
						animRun2 = new SpriteAnimator(RunSprites2.image, RunSprites2.frameRects, RunSprites2.partLayers, RunSprites2.sequences);
						animRun3 = new SpriteAnimator(RunSprites3.image, RunSprites3.frameRects, RunSprites3.partLayers, RunSprites3.sequences);
						animRun4 = new SpriteAnimator(RunSprites4.image, RunSprites4.frameRects, RunSprites4.partLayers, RunSprites4.sequences);
						animRun5 = new SpriteAnimator(RunSprites5.image, RunSprites5.frameRects, RunSprites5.partLayers, RunSprites5.sequences);
						animRun6 = new SpriteAnimator(RunSprites6.image, RunSprites6.frameRects, RunSprites6.partLayers, RunSprites6.sequences);
						break;
					}
					case 1:
					{
						new BoatSprites();
						new DuckSprites();
						new DuckSprites1();
						new DuckSprites2();
						new DuckSprites3();
						sceneBoat = new SpriteAnimator(BoatSprites.image, BoatSprites.frameRects, BoatSprites.partLayers, BoatSprites.sequences);
						sceneDuck = new SpriteAnimator(DuckSprites.image, DuckSprites.frameRects, DuckSprites.partLayers, DuckSprites.sequences);
						sceneDuck1 = new SpriteAnimator(DuckSprites1.image, DuckSprites1.frameRects, DuckSprites1.partLayers, DuckSprites1.sequences);
						sceneDuck2 = new SpriteAnimator(DuckSprites2.image, DuckSprites2.frameRects, DuckSprites2.partLayers, DuckSprites2.sequences);
						sceneDuck3 = new SpriteAnimator(DuckSprites3.image, DuckSprites3.frameRects, DuckSprites3.partLayers, DuckSprites3.sequences);
						break;
					}
					case 2:
					{
						new TitleSprites();
						titleAnim = new SpriteAnimator(TitleSprites.image, TitleSprites.frameRects, TitleSprites.partLayers, TitleSprites.sequences);
						new TrainBgSprites();
						new TrainSprites();
						new TrainSprites1();
						trainBg = new SpriteAnimator(TrainBgSprites.image, TrainBgSprites.frameRects, TrainBgSprites.partLayers, TrainBgSprites.sequences);
						trainAnim = new SpriteAnimator(TrainSprites.image, TrainSprites.frameRects, TrainSprites.partLayers, TrainSprites.sequences);
						trainAnim1 = new SpriteAnimator(TrainSprites1.image, TrainSprites1.frameRects, TrainSprites1.partLayers, TrainSprites1.sequences);
						break;
					}
					case 3:
					{
						new CrowSprites();
						crowAnim = new SpriteAnimator(CrowSprites.image, CrowSprites.frameRects, CrowSprites.partLayers, CrowSprites.sequences);
						break;
					}
					default:
						break;
				}

				// Animators used on every menu-side screen, whatever the location: the overlay
				// sheet, the selection and lock marker, the cup, the wait spinner and the idle
				// player.
				new BackgroundSheetSprites();
				backgroundSheetAnim = new SpriteAnimator(BackgroundSheetSprites.image, BackgroundSheetSprites.frameRects, BackgroundSheetSprites.partLayers, null);
				new SelectedSprites();
				selectedAnim = new SpriteAnimator(SelectedSprites.image, SelectedSprites.frameRects, SelectedSprites.partLayers, SelectedSprites.sequences);
				new GoldCupSprites();
				goldCupAnim = new SpriteAnimator(GoldCupSprites.image, GoldCupSprites.frameRects, GoldCupSprites.partLayers, GoldCupSprites.sequences);
				new PlayerSprites1();
				mc1Anim = new SpriteAnimator(PlayerSprites1.image, PlayerSprites1.frameRects, PlayerSprites1.partLayers, PlayerSprites1.sequences);
				new WaitSprites();
				waitAnim = new SpriteAnimator(WaitSprites.image, WaitSprites.frameRects, WaitSprites.partLayers, WaitSprites.sequences);
				return;
			}
			case 6:
			{
				// The final step creates the object list and the score worker, loads the location
				// background, resets the round and opens the menu with intro music. break leaves
				// stepCounter at 7, where no step matches.
				fallingObjects = new Vector();
				httpWorker = new HttpWorker();
				// Load image
				try
				{
					backgroundImage = Image.createImage("/" + Constants.backgroundNames[selectedLocation]);
				}
				catch (Exception e) {}
				resetRound();
				setScreen(mainMenu);
				startSound(SOUND_INTRO);
				break;
			}
			default:
				break;
		}
	}

	// Reload of the menu assets after a round
	private void reloadMenuAssets()
	{
		// Runs the same seven-step scheme after a round, redoing only what was freed. Steps 1 and
		// 2 do nothing but still advance the bar.
		switch (stepCounter++)
		{
			case 0: // Load images
			{
				try
				{
					// Only images 32 to 40 are reloaded, which are the ones updateLoadScreen freed
					// before a round.
					for (int i = 32; i < 41; i++)
						images[i] = Image.createImage("/" + Constants.buttonImageNames[i]);
					return;
				}
				catch (Exception ex)
				{
					System.out.println("Error at Loading Image\n" + ex.toString());
					return;
				}
			}
			case 1:
				return;
			case 2:
				return;
			case 3: // Initialize font
			{
				font = new FontRenderer();
				return;
			}
			case 4:
			{
				// Locations
				int oneH = images[0].getHeight();
				// Recomputes the bottom-row y exactly as step 4 of loadStartScreen did, then
				// rebuilds the four location buttons in the same two-row layout.
				int y = SCREEN_HEIGHT - (oneH + 6) - 3;
				int locW = images[33].getWidth();
				int locRowW = (locW << 1) + 5;
				int x = SCREEN_WIDTH - locRowW >> 1;
				y = y - 2 * (5 + images[33].getHeight());
				locButton0 = new Button(images[33], images[34], x, y);
				locButton1 = new Button(images[35], images[36], x + (locW + 5), y);
				x = SCREEN_WIDTH - locRowW >> 1;
				y = y + 2 * (5 + images[33].getHeight()) - (5 + images[33].getHeight());
				locButton2 = new Button(images[37], images[38], x, y);
				locButton3 = new Button(images[39], images[40], x + (locW + 5), y);
				return;
			}
			case 5:
			{
				// All location animators are dropped first, so only the current location's set is
				// rebuilt.
				releaseAnimations();
				switch (selectedLocation)
				{
					case 0:
					{
						new TitleSprites();
						titleAnim = new SpriteAnimator(TitleSprites.image, TitleSprites.frameRects, TitleSprites.partLayers, TitleSprites.sequences);
						new RunSprites1();
						new RunSprites2();
						new RunSprites3();
						new RunSprites4();
						new RunSprites5();
						new RunSprites6();
						animRun1 = new SpriteAnimator(RunSprites1.image, RunSprites1.frameRects, RunSprites1.partLayers, RunSprites1.sequences);
						animRun2 = new SpriteAnimator(RunSprites2.image, RunSprites2.frameRects, RunSprites2.partLayers, RunSprites2.sequences);
						animRun3 = new SpriteAnimator(RunSprites3.image, RunSprites3.frameRects, RunSprites3.partLayers, RunSprites3.sequences);
						animRun4 = new SpriteAnimator(RunSprites4.image, RunSprites4.frameRects, RunSprites4.partLayers, RunSprites4.sequences);
						animRun5 = new SpriteAnimator(RunSprites5.image, RunSprites5.frameRects, RunSprites5.partLayers, RunSprites5.sequences);
						animRun6 = new SpriteAnimator(RunSprites6.image, RunSprites6.frameRects, RunSprites6.partLayers, RunSprites6.sequences);
						break;
					}
					case 1:
					{
						new BoatSprites();
						new DuckSprites();
						new DuckSprites1();
						new DuckSprites2();
						new DuckSprites3();
						sceneBoat = new SpriteAnimator(BoatSprites.image, BoatSprites.frameRects, BoatSprites.partLayers, BoatSprites.sequences);
						sceneDuck = new SpriteAnimator(DuckSprites.image, DuckSprites.frameRects, DuckSprites.partLayers, DuckSprites.sequences);
						sceneDuck1 = new SpriteAnimator(DuckSprites1.image, DuckSprites1.frameRects, DuckSprites1.partLayers, DuckSprites1.sequences);
						sceneDuck2 = new SpriteAnimator(DuckSprites2.image, DuckSprites2.frameRects, DuckSprites2.partLayers, DuckSprites2.sequences);
						sceneDuck3 = new SpriteAnimator(DuckSprites3.image, DuckSprites3.frameRects, DuckSprites3.partLayers, DuckSprites3.sequences);
						break;
					}
					case 2:
					{
						new TitleSprites();
						titleAnim = new SpriteAnimator(TitleSprites.image, TitleSprites.frameRects, TitleSprites.partLayers, TitleSprites.sequences);
						new TrainBgSprites();
						new TrainSprites();
						new TrainSprites1();
						trainBg = new SpriteAnimator(TrainBgSprites.image, TrainBgSprites.frameRects, TrainBgSprites.partLayers, TrainBgSprites.sequences);
						trainAnim = new SpriteAnimator(TrainSprites.image, TrainSprites.frameRects, TrainSprites.partLayers, TrainSprites.sequences);
						trainAnim1 = new SpriteAnimator(TrainSprites1.image, TrainSprites1.frameRects, TrainSprites1.partLayers, TrainSprites1.sequences);
						break;
					}
					case 3:
					{
						new CrowSprites();
						crowAnim = new SpriteAnimator(CrowSprites.image, CrowSprites.frameRects, CrowSprites.partLayers, CrowSprites.sequences);
						break;
					}
					default:
						break;
				}

				new PlayerSprites1();
				mc1Anim = new SpriteAnimator(PlayerSprites1.image, PlayerSprites1.frameRects, PlayerSprites1.partLayers, PlayerSprites1.sequences);
				new SelectedSprites();
				selectedAnim = new SpriteAnimator(SelectedSprites.image, SelectedSprites.frameRects, SelectedSprites.partLayers, SelectedSprites.sequences);
				new GoldCupSprites();
				goldCupAnim = new SpriteAnimator(GoldCupSprites.image, GoldCupSprites.frameRects, GoldCupSprites.partLayers, GoldCupSprites.sequences);
				new WaitSprites();
				waitAnim = new SpriteAnimator(WaitSprites.image, WaitSprites.frameRects, WaitSprites.partLayers, WaitSprites.sequences);
				return;
			}
			case 6:
			{
				// The background is reloaded only when reloadImage is set; otherwise the image
				// from the round is kept.
				if (reloadImage)
				{
					reloadImage = false;
					try
					{
						backgroundImage = Image.createImage("/" + Constants.backgroundNames[selectedLocation]);
					}
					catch (Exception e) {}
				}
				resetRound();
				// Opens the screen recorded by setLoadScreenThen (settings after a reset, level
				// select, or the scoreboard), or the main menu when none was recorded.
				setScreen(pendingScreen == -1 ? mainMenu : pendingScreen);
				startSound(SOUND_INTRO);
				break;
			}
			default:
				break;
		}
	}

	// Loading of the round assets
	private void loadRoundAssets()
	{
		// Steps 0 to 4 do nothing but still advance the bar; step 5 creates every asset a round
		// needs and step 6 starts the round.
		switch (stepCounter++)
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
				releaseAnimations();
				switch (selectedLocation)
				{
					case 0:
					{
						new TitleSprites();
						titleAnim = new SpriteAnimator(TitleSprites.image, TitleSprites.frameRects, TitleSprites.partLayers, TitleSprites.sequences);
						new RunSprites1();
						new RunSprites2();
						new RunSprites3();
						new RunSprites4();
						new RunSprites5();
						new RunSprites6();
						animRun1 = new SpriteAnimator(RunSprites1.image, RunSprites1.frameRects, RunSprites1.partLayers, RunSprites1.sequences);
						animRun2 = new SpriteAnimator(RunSprites2.image, RunSprites2.frameRects, RunSprites2.partLayers, RunSprites2.sequences);
						animRun3 = new SpriteAnimator(RunSprites3.image, RunSprites3.frameRects, RunSprites3.partLayers, RunSprites3.sequences);
						animRun4 = new SpriteAnimator(RunSprites4.image, RunSprites4.frameRects, RunSprites4.partLayers, RunSprites4.sequences);
						animRun5 = new SpriteAnimator(RunSprites5.image, RunSprites5.frameRects, RunSprites5.partLayers, RunSprites5.sequences);
						animRun6 = new SpriteAnimator(RunSprites6.image, RunSprites6.frameRects, RunSprites6.partLayers, RunSprites6.sequences);
						break;
					}
					case 1:
					{
						new BoatSprites();
						new DuckSprites();
						new DuckSprites1();
						new DuckSprites2();
						new DuckSprites3();
						sceneBoat = new SpriteAnimator(BoatSprites.image, BoatSprites.frameRects, BoatSprites.partLayers, BoatSprites.sequences);
						sceneDuck = new SpriteAnimator(DuckSprites.image, DuckSprites.frameRects, DuckSprites.partLayers, DuckSprites.sequences);
						sceneDuck1 = new SpriteAnimator(DuckSprites1.image, DuckSprites1.frameRects, DuckSprites1.partLayers, DuckSprites1.sequences);
						sceneDuck2 = new SpriteAnimator(DuckSprites2.image, DuckSprites2.frameRects, DuckSprites2.partLayers, DuckSprites2.sequences);
						sceneDuck3 = new SpriteAnimator(DuckSprites3.image, DuckSprites3.frameRects, DuckSprites3.partLayers, DuckSprites3.sequences);
						break;
					}
					case 2:
					{
						new TitleSprites();
						titleAnim = new SpriteAnimator(TitleSprites.image, TitleSprites.frameRects, TitleSprites.partLayers, TitleSprites.sequences);
						new TrainBgSprites();
						new TrainSprites();
						new TrainSprites1();
						trainBg = new SpriteAnimator(TrainBgSprites.image, TrainBgSprites.frameRects, TrainBgSprites.partLayers, TrainBgSprites.sequences);
						trainAnim = new SpriteAnimator(TrainSprites.image, TrainSprites.frameRects, TrainSprites.partLayers, TrainSprites.sequences);
						trainAnim1 = new SpriteAnimator(TrainSprites1.image, TrainSprites1.frameRects, TrainSprites1.partLayers, TrainSprites1.sequences);
						break;
					}
					case 3:
					{
						new CrowSprites();
						crowAnim = new SpriteAnimator(CrowSprites.image, CrowSprites.frameRects, CrowSprites.partLayers, CrowSprites.sequences);
						break;
					}
					default:
						break;
				}
				// The item sprite objects are kept in fields so that they remain available for the
				// animators spawnFalling builds while the round runs.
				roseAssets = new RoseAssets();
				duckRunAssets = new DuckRunAssets();
				runAssets = new RunAssets();
				bananaSprites = new BananaSprites();
				bombSprites = new BombSprites();
				crabAssets = new CrabAssets();
				fishAssets = new FishAssets();
				new PlayerSprites1();
				new PlayerSprites2();
				new PlayerSprites3();
				new PlayerSprites4();
				new PlayerSprites5();
				mc1Anim = new SpriteAnimator(PlayerSprites1.image, PlayerSprites1.frameRects, PlayerSprites1.partLayers, PlayerSprites1.sequences);
				mc2Anim = new SpriteAnimator(PlayerSprites2.image, PlayerSprites2.frameRects, PlayerSprites2.partLayers, PlayerSprites2.sequences);
				mc3Anim = new SpriteAnimator(PlayerSprites3.image, PlayerSprites3.frameRects, PlayerSprites3.partLayers, PlayerSprites3.sequences);
				mc4Anim = new SpriteAnimator(PlayerSprites4.image, PlayerSprites4.frameRects, PlayerSprites4.partLayers, PlayerSprites4.sequences);
				mc5Anim = new SpriteAnimator(PlayerSprites5.image, PlayerSprites5.frameRects, PlayerSprites5.partLayers, PlayerSprites5.sequences);
				new RoseEffectSprites();
				new MoneyEffectSprites();
				new BoomEffectSprites();
				new ShitEffectSprites();
				effectRose = new SpriteAnimator(RoseEffectSprites.image, RoseEffectSprites.frameRects, RoseEffectSprites.partLayers, RoseEffectSprites.sequences);
				effectMoney = new SpriteAnimator(MoneyEffectSprites.image, MoneyEffectSprites.frameRects, MoneyEffectSprites.partLayers, MoneyEffectSprites.sequences);
				effectBoom = new SpriteAnimator(BoomEffectSprites.image, BoomEffectSprites.frameRects, BoomEffectSprites.partLayers, BoomEffectSprites.sequences);
				effectShit = new SpriteAnimator(ShitEffectSprites.image, ShitEffectSprites.frameRects, ShitEffectSprites.partLayers, ShitEffectSprites.sequences);
				new BananaDeathSprites();
				new BombDeathSprites();
				new DieDeathSprites();
				deathBanana = new SpriteAnimator(BananaDeathSprites.image, BananaDeathSprites.frameRects, BananaDeathSprites.partLayers, BananaDeathSprites.sequences);
				deathBomb = new SpriteAnimator(BombDeathSprites.image, BombDeathSprites.frameRects, BombDeathSprites.partLayers, BombDeathSprites.sequences);
				deathDie = new SpriteAnimator(DieDeathSprites.image, DieDeathSprites.frameRects, DieDeathSprites.partLayers, DieDeathSprites.sequences);
				new LevelUpSprites();
				PowerBarSprites powerSprites = new PowerBarSprites();
				levelUpAnim = new SpriteAnimator(LevelUpSprites.image, LevelUpSprites.frameRects, LevelUpSprites.partLayers, LevelUpSprites.sequences);
				powerBar = new SpriteAnimator(powerSprites.image, PowerBarSprites.frameRects, PowerBarSprites.partLayers, null);
				return;
			}
			case 6:
			{
				// Load image
				try
				{
					backgroundImage = Image.createImage("/" + Constants.backgroundNames[selectedLocation]);
				}
				catch (Exception e) {}
				resetRound();
				setScreen(gameScr);
				// Setting startTime 3 s ahead gives the countdown. It is set again here because
				// level select set it before the seven loading frames had passed.
				startTime = System.currentTimeMillis() + 3000L;
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Empties the object list and drops every round-only sprite object and animator, including
	 * mc1Anim, which the menu loaders build again; the outros and the menu reload call this.
	 */
	private void releaseRound()
	{
		fallingObjects.removeAllElements();
		roseAssets = null;
		duckRunAssets = null;
		runAssets = null;
		bananaSprites = null;
		bombSprites = null;
		crabAssets = null;
		fishAssets = null;
		effectRose = null;
		effectMoney = null;
		effectShit = null;
		effectBoom = null;
		deathBanana = null;
		deathBomb = null;
		deathDie = null;
		mc1Anim = null;
		mc2Anim = null;
		mc3Anim = null;
		mc4Anim = null;
		mc5Anim = null;
		levelUpAnim = null;
		powerBar = null;
	}

	/**
	 * Drops the location scene animators only, before a loader builds the set for the current
	 * location.
	 */
	private static void releaseAnimations()
	{
		titleAnim = null;
		animRun1 = null;
		animRun2 = null;
		animRun3 = null;
		animRun4 = null;
		animRun5 = null;
		animRun6 = null;

		sceneBoat = null;
		sceneDuck = null;
		sceneDuck1 = null;
		sceneDuck2 = null;
		sceneDuck3 = null;
		trainBg = null;
		trainAnim = null;
		trainAnim1 = null;
		crowAnim = null;
	}

	// Move the selector beside the selected settings entry
	private void positionSelector()
	{
		selectorButton.y = soundButton.y + optionSel * 28;
	}

	// Draw confirm screen
	private void drawConfirmScreen(Graphics g)
	{
		// One routine serves all four confirmation screens and branches on the current screen id;
		// the yes and back buttons are shared by all of them.
		drawSceneLayers(g, "anim");
		drawPanel(g);

		if (screen == resetPlayer)
		{
			font.drawString(g, "Reset game?", 120, 123, Graphics.HCENTER);
			if (yesButton.consumeTrigger())
			{
				// After a reset, the menu assets are reloaded and settings reopens through
				// pendingScreen.
				SaveData.resetGame();
				setLoadScreenThen(1, 1, settings);
			}
			if (backButton.consumeTrigger())
				setScreen(settings);
		}
		if (screen == exitScr)
		{
			font.drawString(g, "Exit game?", 120, 123, Graphics.HCENTER);
			if (yesButton.consumeTrigger())
			{
				// Switching to the exit id ends the loop in run, which closes the application.
				setScreen(exit);
			}
			if (backButton.consumeTrigger())
			{
				setScreen(mainMenu);
			}
		}
		if (screen == backToMenu)
		{
			font.drawString(g, "Back to", 120, 123, Graphics.HCENTER);
			font.drawString(g, "main menu?", 120, 149, Graphics.HCENTER);

			if (yesButton.consumeTrigger())
			{
				// Leaving a game rewinds both tracks so that the next start plays from the
				// beginning, reloads the menu assets and resets the pause selection.
				inGame = false;
				rewindTrack(SOUND_GAMEPLAY);
				rewindTrack(SOUND_INTRO);
				setLoadScreen(1, 1);
				pauseChoice = 0;
			}
			if (backButton.consumeTrigger())
			{
				setScreen(gamePaused);
			}
		}
		if (screen == restartScr)
		{
			font.drawString(g, "Restart game", 120, 123, Graphics.HCENTER);

			if (yesButton.consumeTrigger())
			{
				// A restart rewinds the gameplay music and reloads the round assets for the same
				// location.
				rewindTrack(SOUND_GAMEPLAY);
				setLoadScreen(1, 2);
			}
			if (backButton.consumeTrigger())
			{
				setScreen(gamePaused);
			}
		}

		// Main buttons
		yesButton.paint(g);
		backButton.paint(g);
		// With keyboard highlighting on, the pressed look shows confirmSel: 0 is yes and 1 is
		// back.
		if (highlightOnSelect)
		{
			yesButton.pressed = confirmSel == 0;
			backButton.pressed = confirmSel == 1;
		}
	}

	private void drawScoreboard(Graphics g)
	{
		drawSceneLayers(g, "anim");
		drawPanel(g);

		font.drawMultiline(g, "BEST\nPLAYER", 56, 93, 20, Graphics.HCENTER);
		goldCupAnim.drawAnimated(g, 1, 0, 22, 131, 0, -1);
		g.setClip(7, 56, 225, 190);

		// The spinner shows while the worker is still busy. On the first idle frame, scoreLoaded
		// is false, so the answer is processed once; later frames only draw the table.
		if (!httpWorker.isIdle())
		{
			waitAnim.drawAnimated(g, 1, 0, 114, 121, 0, -1);
		}
		else
		{
			if (!scoreLoaded)
			{
				String stringWithNames;
				if ((stringWithNames = httpWorker.getResponse()) != "")
				{
					try
					{
						// When the text before the first comma is "0", that text and the comma are
						// dropped; otherwise the whole answer is parsed. An answer with no comma
						// throws here, and the catch leaves the table unchanged.
						int nextStart = stringWithNames.indexOf(",");
						String number = stringWithNames.substring(0, nextStart);
						if (number.equals("0"))
							stringWithNames = stringWithNames.substring(nextStart + 1);

						// Entries come as "rank|name|score|" triples
						int startIndex = 0;
						// Fields are separated by |, and column cycles through 0, 1 and 2: 0
						// starts a new row (its text is ignored), 1 is the name and 2 is the
						// score. Parsing stops once row reaches the last index, so that row is
						// never filled from the answer. For example, "1|AAA|500|2|BBB|300|" fills
						// rows 0 and 1.
						int endIndex = 0;
						int column = -1;
						int row = -1;
						boolean halt = false;
						while (endIndex != -1 && !halt)
						{
							if ((endIndex = stringWithNames.indexOf('|', startIndex)) != -1)
							{
								column++;
								String subString = stringWithNames.substring(startIndex, endIndex);
								startIndex = endIndex + 1;

								switch (column)
								{
									case 0:
										row++;
										if (row == Constants.scoreboard.length - 1) halt = true;
										break;
									case 1:
										Constants.scoreboard[row][1] = subString;
										break;
									case 2:
										Constants.scoreboard[row][2] = subString;
										column = -1;
										break;
									default:
										break;
								}
							}
						}
						// The last row always holds the local player's name.
						Constants.scoreboard[Constants.scoreboard.length - 1][1] = playerName;
						SaveData.saveGame();
					}
					catch (Exception e) {}
				}
				// Marks the answer as handled and clears workerThread, so a later request can
				// start a new thread.
				scoreLoaded = true;
				workerThread = null;

				// No answer: update the local table
				if (httpWorker.getResponse().equals(""))
				{
					// With an empty answer, the local table is updated instead: a row with the
					// player's name takes finalScore if that is higher; if no row has the name,
					// the row with the lowest score is replaced. Then the table is sorted and
					// saved.
					boolean match = false;
					for (int i = 0; i < Constants.scoreboard.length - 1; i++)
					{
						if (Constants.scoreboard[i][1].equals(playerName))
						{
							match = true;
							if (finalScore > Integer.parseInt(Constants.scoreboard[i][2]))
							{
								Constants.scoreboard[i][2] = "" + finalScore;
								break;
							}
						}
					}
					if (!match)
					{
						// The scan keeps the first lowest score: with scores 500, 300 and 400,
						// index 1 is replaced.
						int index = 0;
						int lowestScore = Integer.parseInt(Constants.scoreboard[0][2]);

						// Searching for lowest score in scoreboard
						for (int i = 1; i < Constants.scoreboard.length - 1; i++)
						{
							if (Integer.parseInt(Constants.scoreboard[i][2]) < lowestScore)
							{
								index = i;
								lowestScore = Integer.parseInt(Constants.scoreboard[i][2]);
							}
						}
						Constants.scoreboard[index][1] = playerName;
						Constants.scoreboard[index][2] = "" + finalScore;
					}
					sortScores();
					SaveData.saveGame();
				}
			}
			// Every row except the last is drawn 20 px apart from y 74. If the player's name
			// appears in none of them, an extra "?." line shows the name with highScore.
			int playerOnScoreboard = 0;
			int rowY = 74;
			for (int i = 0; i < Constants.scoreboard.length - 1; i++)
			{
				font.drawString(g, Constants.scoreboard[i][0] + " " + Constants.scoreboard[i][1], 97, rowY, Graphics.LEFT);
				font.drawString(g, Constants.scoreboard[i][2], 220, rowY, Graphics.RIGHT);
				rowY += 20;
				if (playerName.equals(Constants.scoreboard[i][1])) playerOnScoreboard = 1;
			}
			if (playerOnScoreboard == 0)
			{
				font.drawString(g, "?.  " + playerName, 97, 222, Graphics.LEFT);
				font.drawString(g, highScore + "", 220, 222, Graphics.RIGHT);
			}
		}
		// Back button
		backButton.paint(g);

		// Back resets the worker. When the scoreboard was reached from a game, the menu assets are
		// reloaded and level select opens with the highest unlocked location preselected;
		// otherwise the main menu opens.
		if (backButton.consumeTrigger() || consumeKey(KIND_RSK))
		{
			httpWorker.reset();
			if (inGame)
			{
				locationChoice = unlockedLevel;
				setLoadScreenThen(1, 1, levelSelect);
			}
			else setScreen(mainMenu);
			inGame = false;
		}
	}

	private static void sortScores()
	{
		// Sorts every row except the last by score, descending, by swapping names and scores only,
		// so column 0 keeps each rank in place. For example, scores 300 and 500 in rows 0 and 1
		// swap, and the 500 takes rank row 0.
		for (int i = 0; i < Constants.scoreboard.length - 1; i++)
		{
			for (int j = i + 1; j < Constants.scoreboard.length - 1; j++)
			{
				if (Integer.parseInt(Constants.scoreboard[j][2]) > Integer.parseInt(Constants.scoreboard[i][2]))
				{
					//Swap names
					String tmp1 = Constants.scoreboard[i][1];
					Constants.scoreboard[i][1] = Constants.scoreboard[j][1];
					Constants.scoreboard[j][1] = tmp1;

					//Swap scores
					String tmp2 = Constants.scoreboard[i][2];
					Constants.scoreboard[i][2] = Constants.scoreboard[j][2];
					Constants.scoreboard[j][2] = tmp2;
				}
			}
		}
	}

	private void drawCredits(Graphics g)
	{
		drawSceneLayers(g, "anim");
		drawPanel(g);
		// The credits text is rebuilt every frame, including the MIDlet-Version and MIDlet-Vendor
		// application properties, and is then passed to the shared scroller.
		String content = "";
		content += "GANGNAM GUY\n";
		content += "\u00a9 2012 ACME GAMES\n";
		content += "support\n@studio.example\n";
		content += "Version " + Gangnam.instance.getAppProperty("MIDlet-Version") + "\n\n";
		content += "PRODUCTION\n";
		content += Gangnam.instance.getAppProperty("MIDlet-Vendor") + "\n\n";
		content += "SOUND\n";
		content += "PSY Gangnam Style\n";
		content += "owned by \nYG Entertaiment\n";
		content += "We respect copyright\n";
		content += "and if you feel a\n";
		content += "problem of copyright\n";
		content += "or publishing rights,\n";
		content += "please contact us \n";
		content += "immediatly and\n";
		content += " please indicate the\n";
		content += "copyright contents.\n\n";
		content += "ARTIST\n";
		content += "Sam Parker\n\n";
		content += "PROGRAMMERS\n";
		content += "Lee Morgan\n";
		content += "Kim Bailey\n\n";
		content += "QA\n";
		content += "Jo Harris\n\n";
		drawScrollingText(g, content);

		if (backButton.consumeTrigger() || consumeKey(KIND_RSK))
			setScreen(inGame ? gamePaused : mainMenu);

		// Main buttons
		backButton.paint(g);
	}

	private static void drawScrollingText(Graphics g, String str)
	{
		// Clipped to the panel interior, so text scrolling past the edges is cut off.
		g.setClip(11, 62, 217, 180);
		// The value returned by drawMultiline is used as the text's total height when deciding
		// where to wrap the scroll.
		int strHeight = font.drawMultiline(g, str, 120, scrollY, 18, Graphics.HCENTER);

		// While dragging, the text moves by the finger's vertical movement since the last frame; a
		// dragStartY of -1 marks the first frame of a drag.
		if (pointerDragging)
		{
			if (dragStartY == -1)
			{
				dragStartY = pointerY;
			}
			int delta = pointerY - dragStartY;
			scrollY += delta;
			dragStartY = pointerY;
			pointerDragging = false;
		}
		// Scroll on its own while not touched
		if (pointerUp)
		{
			// While no finger is down, the drag anchor is reset and the text climbs 1 px per
			// frame.
			dragStartY = -1;
			scrollY--;
		}

		// Once the text's bottom rises above y 20, it restarts at 242; dragged below 282, it wraps
		// to 60 - height, just above the top. For a 400 px text, the first case begins when
		// scrollY drops below -380.
		if (scrollY + strHeight < 20) scrollY = 242;
		if (scrollY > 282) scrollY = 60 - strHeight;
	}

	private static void drawPanel(Graphics g)
	{
		// The panel is a rounded frame at (7, 56), 225 by 190, with an inner area at (11, 60), 217
		// by 182, and 1 px edges: light on the left and bottom, dark on the top and right. The
		// clip stays on the panel for whatever is drawn next.
		g.setClip(7, 56, 225, 190);
		g.setColor(0x742700);
		g.fillRoundRect(7, 56, 225, 190, 15, 15);
		g.setColor(0x8C2F00);
		g.fillRect(11, 60, 217, 182);
		g.setColor(0xD75B00);
		g.fillRect(11, 60, 1, 182);
		g.setColor(0xD75B00);
		g.fillRect(11, 242, 217, 1);
		g.setColor(0x602000);
		g.fillRect(11, 60, 217, 1);
		g.setColor(0x602000);
		g.fillRect(228, 60, 1, 182);
	}

	private void updateLevelSelect()
	{
		// Initialize buttons
		if (isEnterPhase() && highlightOnSelect)
		{
			// With keyboard highlighting, normal and hard are stacked and centred from y 78 and
			// the experience line moves up to y 37; these positions persist afterwards.
			normalButton.x = SCREEN_WIDTH - normalButton.width >> 1;
			normalButton.y = 78;
			hardButton.x = SCREEN_WIDTH - hardButton.width >> 1;
			hardButton.y = normalButton.y + normalButton.height + 3;
			textY = 37;
		}
		if (isUpdatePhase())
		{
			// Left and right cycle through the four locations with wrapping, and up and down
			// toggle between normal and hard.
			if (consumeKey(KIND_LEFT))
			{
				if (--locationChoice < 0)
					locationChoice = 3;
			}
			else if (consumeKey(KIND_RIGHT))
			{
				if (++locationChoice > 3)
					locationChoice = 0;
			}
			else if (consumeKey(KIND_UP))
			{
				modeSel--;
				if (modeSel < 0) modeSel = 1;
			}
			else if (consumeKey(KIND_DOWN))
			{
				modeSel++;
				if (modeSel > 1) modeSel = 0;
			}
			else if (consumeKey(KIND_FIRE))
			{
				if (modeSel == 0)
				{
					normalButton.triggered = true;
				}
				if (modeSel == 1)
				{
					hardButton.triggered = true;
				}
			}
		}
		if (isDrawPhase())
		{
			Graphics g = screenGraphics;
			g.drawImage(backgroundImage, 0, 0, 0);
			backgroundSheetAnim.drawAnimated(g, 2, 0, 0, 0, 0, -1);
			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

			font.drawString(g, "" + Constants.locations[locationChoice][0], 120, 7, Graphics.HCENTER);

			if (locButton0.consumeTrigger())
				locationChoice = 0;
			if (locButton1.consumeTrigger())
				locationChoice = 1;
			if (locButton2.consumeTrigger())
				locationChoice = 2;
			if (locButton3.consumeTrigger())
				locationChoice = 3;

			// Play or back button
			if (normalButton.consumeTrigger() && locationChoice <= unlockedLevel)
			{
				// A mode starts a round only when the chosen location is at most unlockedLevel;
				// choosing a locked location does nothing. The choice becomes selectedLocation and
				// is saved, and the round assets load.
				selectedLocation = locationChoice;
				mode = 0;
				inGame = true;
				setLoadScreen(1, 2);
				startTime = System.currentTimeMillis() + 3000L;
				SaveData.saveGame();
			}
			if (hardButton.consumeTrigger() && locationChoice <= unlockedLevel)
			{
				selectedLocation = locationChoice;
				mode = 1;
				inGame = true;
				setLoadScreen(1, 2);
				startTime = System.currentTimeMillis() + 3000L;
				SaveData.saveGame();
			}
			if (backButton.consumeTrigger() || consumeKey(KIND_RSK))
			{
				inGame = false;
				setScreen(mainMenu);
				startTime = System.currentTimeMillis() + 3000L;
			}

			// The location buttons and their selection marker are clipped to the band from y 67 to
			// 207.
			g.setClip(0, 67, 240, 140);
			locButton0.paint(g);
			locButton1.paint(g);
			locButton2.paint(g);
			locButton3.paint(g);
			// Mark the chosen location
			switch (locationChoice)
			{
				case 0:
					selectedAnim.drawAnimated(g, 1, 0, locButton0.x, locButton0.y, 0, -1);
					break;
				case 1:
					selectedAnim.drawAnimated(g, 1, 0, locButton1.x, locButton1.y, 0, -1);
					break;
				case 2:
					selectedAnim.drawAnimated(g, 1, 0, locButton2.x, locButton2.y, 0, -1);
					break;
				case 3:
					selectedAnim.drawAnimated(g, 1, 0, locButton3.x, locButton3.y, 0, -1);
					break;
				default:
					break;
			}
			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			font.drawString(g, "YOUR EXPERIENCE: " + experience, 120, textY, Graphics.HCENTER);
			// Locks on the locations not reached yet
			switch (unlockedLevel)
			{
				// Lock markers and their experience labels cover every location above
				// unlockedLevel: at 0, locations 1 to 3 are covered, and each unlock removes one
				// marker. Labels sit 35 px right of and 26 px below each button's corner.
				case 0:
					selectedAnim.drawAnimated(g, 2, 2, locButton1.x, locButton1.y, 0, -1);
					font.drawString(g, "500 ex", locButton1.x + 35, locButton1.y + 26, Graphics.HCENTER);

					selectedAnim.drawAnimated(g, 2, 2, locButton2.x, locButton2.y, 0, -1);
					font.drawString(g, "1000 ex", locButton2.x + 35, locButton2.y + 26, Graphics.HCENTER);

					selectedAnim.drawAnimated(g, 2, 2, locButton3.x, locButton3.y, 0, -1);
					font.drawString(g, "1500 ex", locButton3.x + 35, locButton3.y + 26, Graphics.HCENTER);
					break;
				case 1:
					selectedAnim.drawAnimated(g, 2, 2, locButton2.x, locButton2.y, 0, -1);
					font.drawString(g, "1000 ex", locButton2.x + 35, locButton2.y + 26, Graphics.HCENTER);

					selectedAnim.drawAnimated(g, 2, 2, locButton3.x, locButton3.y, 0, -1);
					font.drawString(g, "1500 ex", locButton3.x + 35, locButton3.y + 26, Graphics.HCENTER);
					break;
				case 2:
					selectedAnim.drawAnimated(g, 2, 2, locButton3.x, locButton3.y, 0, -1);
					font.drawString(g, "1500 ex", locButton3.x + 35, locButton3.y + 26, Graphics.HCENTER);
					break;
				default:
					break;
			}
			normalButton.paint(g);
			hardButton.paint(g);
			backButton.paint(g);
			if (highlightOnSelect)
			{
				normalButton.pressed = modeSel == 0;
				hardButton.pressed = modeSel == 1;
			}
		}
	}

	private void updateResultButtons()
	{
		// The selection wraps over three slots; the third is the new-location button when one was
		// unlocked and back otherwise, matching drawResult.
		if (consumeKey(KIND_LEFT))
		{
			resultSel--;
			if (resultSel < 0)
			{
				resultSel = 2;
				return;
			}
		}
		else if (consumeKey(KIND_RIGHT))
		{
			resultSel++;
			if (resultSel > 2)
			{
				resultSel = 0;
				return;
			}
		}
		else if (consumeKey(KIND_FIRE))
		{
			if (newLocationUnlocked)
			{
				if (resultSel == 0) replayButton.triggered = true;
				if (resultSel == 1) submitButton.triggered = true;
				if (resultSel == 2) newLocButton.triggered = true;
			}
			else
			{
				if (resultSel == 0) replayButton.triggered = true;
				if (resultSel == 1) submitButton.triggered = true;
				if (resultSel == 2) backButton.triggered = true;
			}
		}
	}

	private void drawResult(Graphics g)
	{
		drawSceneLayers(g, "anim");
		drawPanel(g);
		int yScore;
		// When a location was unlocked, the score lines start higher (71 instead of 104) to leave
		// room for the two-line unlock message.
		if (newLocationUnlocked)
			yScore = 71;
		else
			yScore = 104;
		font.drawString(g, "High score: " + highScore, 120, yScore, Graphics.HCENTER);
		yScore += 20;
		font.drawString(g, "Score: " + finalScore, 120, yScore, Graphics.HCENTER);
		yScore += 20;
		font.drawString(g, "Experience: " + experience, 120, yScore, Graphics.HCENTER);

		if (newLocationUnlocked)
		{
			String locationsString = "You have unlocked a \nnew location: " + Constants.locations[unlockedLevel][0];
			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			yScore += 30;
			font.drawMultiline(g, locationsString, 120, yScore, 20, Graphics.HCENTER);

			newLocButton.paint(g);
		}
		// No new location
		else
		{
			// Without an unlock, back takes the third slot in the button row, where newLocButton
			// would otherwise be.
			backButton.x = 146;
			backButton.y = 242 - (images[14].getHeight() >> 1) + 4;
			backButton.paint(g);
		}

		replayButton.paint(g);

		// Play the same location again
		if (replayButton.consumeTrigger())
		{
			// Replay rewinds the gameplay music and reloads the round at the same location;
			// layoutBottomMenu puts backButton back in its corner for the screens that follow.
			rewindTrack(SOUND_GAMEPLAY);
			setLoadScreen(1, 2);
			layoutBottomMenu();
			newLocationUnlocked = false;
		}
		if (newLocButton.consumeTrigger())
		{
			// unlockedLevel was just raised by finishLevel, so it is the index of the new
			// location, which becomes the one to play.
			selectedLocation = unlockedLevel;
			inGame = true;
			setLoadScreen(1, 2);
			layoutBottomMenu();
			newLocationUnlocked = false;
			SaveData.saveGame();
		}
		if (backButton.consumeTrigger())
		{
			// Back reloads the menu assets and then opens level select with the location just
			// played preselected.
			locationChoice = selectedLocation;
			setLoadScreenThen(1, 1, levelSelect);
			inGame = false;
			layoutBottomMenu();
			newLocationUnlocked = false;
		}
		// Submit the score
		if (submitButton.consumeTrigger())
		{
			// Submit clears the typed name, opens name entry and moves back beside the yes button.
			playerNameInput = "";
			setScreen(nameEntry);
			backButton.x = 126;
			backButton.y = 242 - (images[14].getHeight() >> 1) + 4;
			newLocationUnlocked = false;
		}
		submitButton.paint(g);
		if (highlightOnSelect)
		{
			replayButton.pressed = resultSel == 0;
			submitButton.pressed = resultSel == 1;
			if (newLocationUnlocked)
				newLocButton.pressed = resultSel == 2;
			else
				backButton.pressed = resultSel == 2;
		}
	}

	private static void layoutBottomMenu()
	{
		// The bottom-right corner position given to backButton at load time.
		backButton.x = 237 - images[14].getWidth();
		backButton.y = SCREEN_HEIGHT - (images[14].getHeight() + 6);
	}

	private void updateNameEntry()
	{
		if (isEnterPhase())
		{
			// The keyboard has 27 keys in rows of 7, so a key's row is its index / 7 (0 to 3, the
			// last row holding 6 keys); row 4 stands for the yes and back buttons, chosen by
			// confirmSel.
			confirmSel = 0;
			yesButton.pressed = false;
			backButton.pressed = false;
			letterIndex = 0;
			menuRow = 0;
		}
		if (isUpdatePhase())
		{
			// Positioning; row 4 is the yes/back row
			if (consumeKey(KIND_LEFT))
			{
				// On the keyboard rows, left walks back through the keys: from key 0 it wraps to
				// the last key (26, row 3), and otherwise the row is recomputed, so 14 becomes 13
				// in row 1.
				if (menuRow == 4)
				{
					confirmSel--;
					if (confirmSel < 0)
					{
						confirmSel = 1;
					}
				}
				else
				{
					letterIndex--;
					if (letterIndex < 0)
					{
						letterIndex = keyLabels.length - 1;
						menuRow = 3;
					}
					else menuRow = letterIndex / 7;
				}
			}
			else if (consumeKey(KIND_RIGHT))
			{
				if (menuRow == 4)
				{
					confirmSel++;
					if (confirmSel > 1)
					{
						confirmSel = 0;
					}
				}
				else
				{
					letterIndex++;
					if (letterIndex > keyLabels.length - 1)
					{
						letterIndex = 0;
						menuRow = 0;
					}
					else menuRow = letterIndex / 7;
				}
			}
			else if (consumeKey(KIND_UP))
			{
				// Up moves one row by subtracting 7 and clamps at 0; from row 4, only the row
				// changes, so the key that was last selected is selected again.
				if (menuRow == 3) letterIndex -= 7;
				if (menuRow == 2) letterIndex -= 7;
				if (menuRow == 1) letterIndex -= 7;
				menuRow--;
				if (menuRow < 0) menuRow = 0;
				if (letterIndex < 0) letterIndex = 0;
			}
			else if (consumeKey(KIND_DOWN))
			{
				// Down adds 7 and clamps at the last key: from 23 it gives 30, clamped to 26, and
				// the row becomes 4, the yes and back row.
				if (menuRow == 0) letterIndex += 7;
				if (menuRow == 1) letterIndex += 7;
				if (menuRow == 2) letterIndex += 7;
				if (menuRow == 3) letterIndex += 7;
				menuRow++;
				if (menuRow > 4) menuRow = 4;
				if (letterIndex > keyLabels.length - 1) letterIndex = keyLabels.length - 1;
			}
			else if (consumeKey(KIND_FIRE))
			{
				if (menuRow == 4)
				{
					if (confirmSel == 0) yesButton.triggered = true;
					if (confirmSel == 1) backButton.triggered = true;
				}
				else keyButtons[letterIndex].triggered = true;
			}

			// Typing on a hardware keyboard
			if (keyPending)
			{
				// Typing on a hardware keyboard: clear deletes a letter, and a letter is found in
				// keyLabels through keyIndexMap, so 'A' gives index 10, whose label is "A"; the
				// selection moves to the key typed.
				if (consumeKey(KIND_CLEAR))
				{
					addNameChar(keyLabels.length - 1);
					keyPending = false;
					letterIndex = keyLabels.length - 1;
				}
				else if ('A' <= keyChar && keyChar <= 'Z')
				{
					addNameChar(keyIndexMap[keyChar - 'A']);
					keyPending = false;
					letterIndex = keyIndexMap[keyChar - 'A'];
				}
			}
		}
		if (isDrawPhase())
		{
			Graphics g = screenGraphics;
			drawSceneLayers(g, "anim");
			drawPanel(g);

			// Name and blinking cursor
			font.drawString(g, playerNameInput, 120, 73, Graphics.HCENTER);
			// The cursor shows for 500 ms of each second while the name is shorter than 6
			// characters, just right of the centred name at 120 - width / 2 + width.
			if (System.currentTimeMillis() % 1000L < 500L && playerNameInput.length() < 6)
			{
				g.setColor(0xFFFFFF);
				g.fillRect(120 - (font.measureWidth(playerNameInput) >> 1) + font.measureWidth(playerNameInput), 86, 10, 2);
			}

			// Generate keyboard
			if (!keyboardBuilt)
			{
				// The keys are built once, on the first draw; the static flag keeps them for later
				// visits. Each row starts at x 22, with keys 29 px apart and rows 26 px apart, so
				// key 8 sits at (51, 131).
				int x = 22;
				int y = 105;

				for (int i = 0; i < keyLabels.length; i++)
				{
					if (i == 7 || i == 14 || i == 21)
					{
						keyRowOffset = 10;
						x = 12 + keyRowOffset;
						y += 26;
					}
					keyButtons[i] = new Button(keyLabels[i], x, y);
					x += 29;
				}
				keyboardBuilt = true;
			}

			backButton.x = 126;
			backButton.y = 242 - (backButton.height >> 1) + 4;

			// The selected key gets a highlight rectangle, 4 px taller than the key, painted under
			// its label.
			if (menuRow < 4)
			{
				g.setColor(0xD75B00);
				g.fillRect(keyButtons[letterIndex].x,
					keyButtons[letterIndex].y - 4,
					keyButtons[letterIndex].width,
					keyButtons[letterIndex].height + 4);
				g.setColor(0x5C1700);
				g.fillRect(keyButtons[letterIndex].x,
					keyButtons[letterIndex].y - 4,
					keyButtons[letterIndex].width,
					keyButtons[letterIndex].height + 4);
			}

			for (int i = 0; i < keyLabels.length; i++)
			{
				if (keyButtons[i].consumeTrigger())
				{
					addNameChar(i);
				}
				keyButtons[i].paint(g);
			}

			yesButton.paint(g);
			backButton.paint(g);

			if (highlightOnSelect)
			{
				if (menuRow == 4)
				{
					yesButton.pressed = confirmSel == 0;
					backButton.pressed = confirmSel == 1;
				}
				else
				{
					yesButton.pressed = false;
					backButton.pressed = false;
				}
			}

			// An empty name becomes "PLAYER". The score is sent on a new worker thread only when
			// none is recorded, and the scoreboard opens after the menu assets reload.
			if (yesButton.consumeTrigger())
			{
				if (playerNameInput.equals(""))
					playerNameInput = "PLAYER";
				playerName = playerNameInput;
				setLoadScreenThen(1, 1, scoreboard);
				if (workerThread == null)
				{
					scoreLoaded = false;
					(workerThread = new Thread(httpWorker)).start();
					httpWorker.submitScore(playerName, finalScore);
				}
				layoutBottomMenu();
			}
			// Back cancels the worker and returns to the result screen with back in its corner
			// position.
			if (backButton.consumeTrigger())
			{
				httpWorker.reset();
				setScreen(result);
				layoutBottomMenu();
			}
		}
		if (isIdlePhase())
		{
			yesButton.pressed = false;
			backButton.pressed = false;
		}
	}

	// The last key deletes a letter
	private static void addNameChar(int index)
	{
		// The last key, <, removes the final character; any other key appends its button's text
		// until the name reaches 6 characters, so extra letters are ignored.
		if (index == keyLabels.length - 1)
		{
			if (playerNameInput.length() > 0)
				playerNameInput = playerNameInput.substring(0, playerNameInput.length() - 1);
		}
		else if (playerNameInput.length() < 6)
			playerNameInput += keyButtons[index].getText();
	}

	private void updatePauseButtons()
	{
		// Left and right wrap over however many pause buttons exist, which is one fewer without
		// music.
		if (consumeKey(KIND_LEFT))
		{
			pauseChoice--;
			if (pauseChoice < 0)
			{
				pauseChoice = Constants.pauseButtonCount - 1;
				return;
			}
		}
		else if (consumeKey(KIND_RIGHT))
		{
			pauseChoice++;
			if (pauseChoice == Constants.pauseButtonCount)
			{
				pauseChoice = 0;
				return;
			}
		}
		else if (consumeKey(KIND_FIRE))
		{
			pauseButtons[pauseChoice].triggered = true;
		}
	}

	private void drawPause(Graphics g)
	{
		drawSceneLayers(g, "anim");
		FallingObject object;
		// The round is drawn frozen: objects are painted without hit tests, and the player and
		// effect animators use drawSequence through the paused checks in drawAnimOnce and
		// drawAnimCentered.
		Enumeration en = fallingObjects.elements();
		while (en.hasMoreElements())
		{
			object = (FallingObject)en.nextElement();
			object.paint(g);
		}
		if (!laneLocked && hitType == -1)
		{
			if (facing == 0)
				mc5Anim.drawSequence(g, 1, targetX > playerX ? 1 : 0, playerX, playerY, 0);
			else
				mc4Anim.drawSequence(g, 1, targetX > playerX ? 1 : 0, playerX, playerY, 0);
		}
		else if (hitType == 3)
			drawAnimCentered(g, deathBanana);
		else if (hitType == 4)
			drawAnimCentered(g, deathBomb);
		else if (hitType == 2)
			drawAnimCentered(g, deathDie);
		else drawPhaseAnim(g);
		// Effect of the last caught item
		switch (hitType)
		{
			case 0:
				drawAnimCentered(g, effectRose);
				break;
			case 1:
				drawAnimCentered(g, effectMoney);
				break;
			case 2:
				drawAnimCentered(g, effectShit);
				break;
			case 4:
				drawAnimCentered(g, effectBoom);
				break;
			default:
				break;
		}

		drawHud(g);
		backgroundSheetAnim.drawAnimated(g, 2, 0, 0, 0, 0, -1);
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		font.drawString(g, "PAUSED!", 120, 50, Graphics.HCENTER);

		for (int i = 0; i < Constants.pauseButtonCount; i++)
		{
			// Handle actions
			if (pauseButtons[i].consumeTrigger())
			{
				// Without music, the Continue button is absent, so each index is shifted up by one
				// to keep the action numbers: button 0 then means Restart.
				int action = i;
				if (!musicSupported) action++; // no continue button without music
				switch (action)
				{
					case 0: // Continue
						setScreen(gameScr);
						resumeMusic(SOUND_GAMEPLAY);
						// pauseStart now holds the length of the pause, and adding it to startTime
						// keeps paused time out of elapsedSeconds: a 12 s pause moves startTime
						// 12000 ms later.
						pauseStart = System.currentTimeMillis() - pauseStart;
						startTime += pauseStart;
						break;
					case 1: // Restart
						setScreen(restartScr);
						break;
					case 2: // Settings
						setScreen(settings);
						break;
					case 3: // Controls
						scrollY = 242;
						setScreen(controls);
						break;
					case 4: // Exit
						setScreen(backToMenu);
						break;
					default:
						break;
				}
			}
			// Paint
			if (i < Constants.pauseButtonCount)
				pauseButtons[i].paint(g);
			if (highlightOnSelect)
				pauseButtons[i].pressed = i == pauseChoice;
		}
	}

	// Winning outro
	private void updateWinOutro()
	{
		// On entry, the round assets are freed and the three win animators are built. The main
		// animation plays first; when it completes, the second one and sound 7 (win.wav) follow,
		// then the text with press any key. Any key or a touch then opens the result screen, and
		// the idle phase drops the animators.
		if (isEnterPhase())
		{
			releaseRound();
			new WinTextSprites();
			winText = new SpriteAnimator(WinTextSprites.image, WinTextSprites.frameRects, WinTextSprites.partLayers, WinTextSprites.sequences);
			new WinSprites();
			winSprites = new SpriteAnimator(WinSprites.image, WinSprites.frameRects, WinSprites.partLayers, WinSprites.sequences);
			new WinGirlSprites();
			winGirl = new SpriteAnimator(WinGirlSprites.image, WinGirlSprites.frameRects, WinGirlSprites.partLayers, WinGirlSprites.sequences);
		}
		isUpdatePhase();
		if (isDrawPhase())
		{
			Graphics g = screenGraphics;
			drawSceneLayers(g, "anim");

			// Show presskey
			if (pressAnyKeyShown)
			{
				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				backgroundSheetAnim.drawAnimated(g, 2, 0, 0, 0, 0, -1);
				winText.drawAnimated(g, 1, 0, 120, 140, 0, -1);
				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				font.drawString(g, "Press any key to continue", 120, 280, Graphics.HCENTER);
				showContinue = true;
			}

			// The last argument, 1, is passed to drawAnimated here and for the girl, where most
			// scene layers pass -1.
			winSprites.drawAnimated(g, 1, 0, 120, 160, 0, 1);
			if (winSprites.completed)
			{
				showGirl = true;
				playSound(7);
			}

			// Show girl
			if (showGirl)
			{
				winGirl.drawAnimated(g, 1, 0, 120, 160, 0, 1);
				if (winGirl.completed)
				{
					// Clearing the keys when the prompt appears means a key pressed during the
					// animations cannot skip it.
					pressAnyKeyShown = true;
					clearKeys();
				}
			}
			// showContinue is set only while the prompt is drawn, so neither the full-screen
			// button nor keyPending acts earlier; resetRoundFlags copies the score and clears the
			// flags for the next outro.
			if (showContinue && (fullScreenButton.consumeTrigger() || keyPending))
			{
				rewindTrack(SOUND_GAMEPLAY);
				rewindTrack(SOUND_INTRO);
				resetRoundFlags();
				setScreen(result);
			}
		}

		if (isIdlePhase())
		{
			winText = null;
			winSprites = null;
			winGirl = null;
		}
	}

	// Losing outro
	private void updateLoseOutro()
	{
		// Follows the same flow as the win outro, with the lose animators and sound 8 (lose.wav);
		// here the girl is drawn before the main animation, and the main animation receives the
		// player's last lane as its second argument.
		if (isEnterPhase())
		{
			releaseRound();
			new LoseTextSprites();
			loseText = new SpriteAnimator(LoseTextSprites.image, LoseTextSprites.frameRects, LoseTextSprites.partLayers, LoseTextSprites.sequences);
			new LoseSprites();
			loseSprites = new SpriteAnimator(LoseSprites.image, LoseSprites.frameRects, LoseSprites.partLayers, LoseSprites.sequences);
			new LoseGirlSprites();
			loseGirl = new SpriteAnimator(LoseGirlSprites.image, LoseGirlSprites.frameRects, LoseGirlSprites.partLayers, LoseGirlSprites.sequences);
		}
		isUpdatePhase();
		if (isDrawPhase())
		{
			Graphics g = screenGraphics;
			drawSceneLayers(g, "anim");

			// Show presskey
			if (pressAnyKeyShown)
			{
				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				backgroundSheetAnim.drawAnimated(g, 2, 0, 0, 0, 0, -1);
				loseText.drawAnimated(g, 1, 0, 120, 140, 0, -1);
				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				font.drawString(g, "Press any key to continue", 120, 280, Graphics.HCENTER);
				showContinue = true;
			}

			// Show girl
			if (showGirl)
			{
				loseGirl.drawAnimated(g, 1, 0, 120, 160, 0, 1);
				if (loseGirl.completed)
				{
					pressAnyKeyShown = true;
					clearKeys();
				}
			}

			loseSprites.drawAnimated(g, 1, lane, 120, 160, 0, 1);
			if (loseSprites.completed)
			{
				showGirl = true;
				playSound(8);
			}
			if (showContinue && (fullScreenButton.consumeTrigger() || keyPending))
			{
				rewindTrack(SOUND_GAMEPLAY);
				rewindTrack(SOUND_INTRO);
				resetRoundFlags();
				setScreen(result);
			}
		}

		if (isIdlePhase())
		{
			loseText = null;
			loseSprites = null;
			loseGirl = null;
		}
	}

	private static void resetRoundFlags()
	{
		// Copies the round's score into finalScore for the result screen and clears the outro
		// flags, so the next outro starts again from its first animation.
		finalScore = score;
		showContinue = false;
		pressAnyKeyShown = false;
		showGirl = false;
	}

	private void updateGameplay(Graphics g)
	{
		// The pause button or the right soft key saves the music position and opens the pause
		// screen, timing the pause; returning skips this frame's movement and drawing.
		if (pauseTouch.consumeTrigger() || consumeKey(KIND_RSK))
		{
			// Paused
			rememberMusic(SOUND_GAMEPLAY);
			setScreen(gamePaused);
			pauseStart = System.currentTimeMillis();
			return;
		}

		// Handle user input
		if (started && screen != gamePaused)
		{
			// Moving player
			if (laneLocked) // arrived at the target lane
			{
				// New input is taken only once the player has reached the target lane. The lanes
				// sit at x 69, 120 and 173: moving right from lane 1 targets 173 and sets lane 2,
				// and moving left from lane 2 targets 120. Tilt input uses 0 for left and 1 for
				// right.
				if (useTouchAssist && tiltState != -1)
				{
					if (tiltState == 0 && lane > 0) { targetX = (lane == 2) ? 120 : 69; lane--; laneLocked = false; }
					else if (tiltState == 1 && lane < 2) { targetX = (lane == 0) ? 120 : 173; lane++; laneLocked = false; }
					facing = randomInt(2);
				}
				if (keyPending)
				{
					// Keys come before touch, and a pending key blocks touch steering for that
					// frame; facing then picks, at random, which of the two move animators is
					// shown.
					if (consumeKey(KIND_LEFT) && lane > 0) { targetX = (lane == 2) ? 120 : 69; lane--; laneLocked = false; }
					else if (consumeKey(KIND_RIGHT) && lane < 2) { targetX = (lane == 0) ? 120 : 173; lane++; laneLocked = false; }
					facing = randomInt(2);
				}
				else if (pointerX != -1)
				{
					// Touch steering compares the finger's x with playerX, and a pointerX of -1
					// means no finger is down.
					if (pointerX < playerX && lane > 0) { targetX = (lane == 2) ? 120 : 69; lane--; laneLocked = false; }
					else if (pointerX > playerX && lane < 2) { targetX = (lane == 0) ? 120 : 173; lane++; laneLocked = false; }
					facing = randomInt(2);
				}
			}

			// move player
			if (!laneLocked)
			{
				// Once the player is within one step of the target, the lane counts as reached,
				// without snapping playerX exactly. Moving from 120 to 173 by 2 px reaches 172
				// after 26 frames, which is within 1 and locks the lane. Movement pauses while a
				// hit animation plays, that is, while hitType is not -1.
				if (Math.abs(targetX - playerX) <= Constants.playerStep)
					laneLocked = true;
				else if (hitType == -1)
				{
					if (targetX > playerX)
						playerX += Constants.playerStep;
					if (targetX < playerX)
						playerX -= Constants.playerStep;
				}
			}
		}

		// Paint
		drawSceneLayers(g, "anim");

		if (started)
		{
			FallingObject object;
			Enumeration en = fallingObjects.elements();
			while (en.hasMoreElements())
			{
				object = (FallingObject)en.nextElement();
				object.paint(g);
				// Each object is painted and then tested against the player's position with 28 as
				// the third argument; the object decides what counts as a hit.
				if (object.checkHit(playerX, playerY, 28))
				{
					if (object.harmful)
					{
						// The sound indices refer to soundFiles: 2 and 3 are the laugh sounds and
						// 4 is bomb.wav. Types 6 and 7 choose their laugh sound by location.
						int sound = 1;
						switch (object.type)
						{
							case 2: sound = 3; break;
							case 3: sound = 2; break;
							case 4: sound = 4; break;
							case 6: sound = selectedLocation == 1 ? 3 : 2; break;
							case 7: sound = selectedLocation == 2 ? 2 : 3; break;
							default: break;
						}
						playSound(sound);
						// A harmful hit costs one energy. In hard mode it also costs a life, and
						// the round ends as a loss at 0 lives.
						energy--;
						if (mode == 1 && --lives <= 0)
							endRound(loseScr);

						// Energy is held at 0; running out of energy ends the round as a loss only
						// when the score is also 0.
						if (energy <= 0)
						{
							energy = 0;
							if (score <= 0) endRound(loseScr);
						}
					}
					else
					{
						if (object.type == 1) playSound(5);
						else if (object.type == 0) playSound(6);

						// Going past 12 empties the bar and raises the level, up to 6: at energy
						// 12, a catch gives 13, which resets energy to 0 and sets barY to 121.
						if (++energy > 12)
						{
							barY = 121;
							energy = 0;
							if (level < 6)
							{
								level++;
								levelUpState = 1;
							}
							if (level == 2)
							{
								// Levels 2 and 3 raise the speed values; an object receives the
								// drop value when it spawns.
								Constants.frameDelay = 2;
								Constants.dropDelay = 2;
								Constants.playerStep = 2;
							}
							if (level == 3)
							{
								Constants.frameDelay = 1;
								Constants.dropDelay = 1;
								Constants.playerStep = 3;
							}
						}
					}
					// hitType selects the player and effect animations drawn below;
					// drawAnimCentered clears it when the animation finishes.
					hitType = object.type;
					// Points are added, and any negative total is raised back to 0.
					if ((score += object.points) < 0) score = 0;

					vibrate(100);
				}
			}
		}
		// Draw player
		if (!started)
		{
			// Before the start, the idle animation plays. While moving, the second argument 1 is
			// passed when heading right, to one of the two move animators. Hit types 3, 6 and 7
			// share the banana animation, 4 uses the bomb one and 2 the die one; everything else
			// uses the cycling idle animations.
			mc1Anim.drawAnimated(g, 2, 0, playerX, playerY, 0, -1);
		}
		else if (!laneLocked && hitType == -1)
		{
			if (facing == 0)
				mc5Anim.drawAnimated(g, 1, targetX > playerX ? 1 : 0, playerX, playerY, 0, -1);
			else
				mc4Anim.drawAnimated(g, 1, targetX > playerX ? 1 : 0, playerX, playerY, 0, -1);
		}
		else if (hitType != 3 && hitType != 6 && hitType != 7)
		{
			if (hitType == 4)
				drawAnimCentered(g, deathBomb);
			else if (hitType == 2)
				drawAnimCentered(g, deathDie);
			else drawPhaseAnim(g);
		}
		else
			drawAnimCentered(g, deathBanana);
		// Effect of the last caught item
		switch (hitType)
		{
			case 0:
				drawAnimCentered(g, effectRose);
				break;
			case 1:
				drawAnimCentered(g, effectMoney);
				break;
			case 2:
				drawAnimCentered(g, effectShit);
				break;
			case 4:
				drawAnimCentered(g, effectBoom);
				break;
			default:
				break;
		}
		// Level up
		if (levelUpState == 1)
		{
			// The level-up animation plays once at the player's position and is then reset so it
			// can play again on the next level.
			levelUpAnim.drawAnimated(g, 1, 0, playerX, playerY, 0, 0);
			if (levelUpAnim.finished)
			{
				levelUpState = -1;
				levelUpAnim.reset();
			}
		}
		// Draw hud
		drawHud(g);
		pauseTouch.paint(g);
		// Dead objects are removed after painting, going backwards so that each removal leaves the
		// indices of the unvisited elements unchanged.
		for (int i = fallingObjects.size() - 1; i >= 0; i--)
		{
			FallingObject object = (FallingObject)fallingObjects.elementAt(i);
			if (!object.alive)
				fallingObjects.removeElementAt(i);
		}
	}

	private void drawAnimCentered(Graphics g, SpriteAnimator sprite)
	{
		// Plays the animation at the player's position, frozen while paused. When it finishes,
		// hitType is cleared so that movement and the idle animations resume, and the animator is
		// reset for reuse.
		if (screen == gamePaused)
			sprite.drawSequence(g, 1, 0, playerX, playerY, 0);
		else sprite.drawAnimated(g, 1, 0, playerX, playerY, 0, 0);
		if (sprite.finished)
		{
			hitType = -1;
			sprite.reset();
		}
	}

	private void drawHud(Graphics g)
	{
		// Energy bar
		powerBar.drawAnimated(g, 2, 0, 3, 121, 0, 0);
		// The fill's top eases 1 px per frame toward 121 - energy * 10: going from 6 to 7 energy
		// moves it from 61 to 51 over 10 frames.
		int by = 121 - energy * 10;
		if (barY > by) barY--;
		else if (barY < by) barY++;
		powerBar.drawAnimated(g, 2, 19, 3, barY, 0, 0);
		// The energy frame is chosen as 6 + energy, and the level frame by the level number, 1 to
		// 6.
		if (energy > 0) powerBar.drawAnimated(g, 2, 6 + energy, 3, 121, 0, 0);
		// Level Bar
		powerBar.drawAnimated(g, 2, level, 3, 121, 0, 0);
		// While paused, only the bars are drawn.
		if (screen == gamePaused)
			return;
		// Before the start, the round goal and the countdown are shown: the location's target
		// score in normal mode, the remaining lives in hard mode.
		if (!started)
		{
			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			backgroundSheetAnim.drawAnimated(g, 2, 0, 0, 0, 0, -1);
			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			if (mode == 0)
			{
				font.drawString(g, "Reach " + Constants.locations[selectedLocation][2] + " point", 120, 45, Graphics.HCENTER);
				font.drawString(g, "to win this level", 120, 75, Graphics.HCENTER);
			}
			if (mode == 1)
			{
				font.drawString(g, "Challenge yourself", 120, 45, Graphics.HCENTER);
				font.drawString(g, "with only " + lives + " lifes", 120, 75, Graphics.HCENTER);
			}
			font.drawString(g, "" + countdown, 120, 235, Graphics.HCENTER);
			return;
		}
		if (started)
		{
			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			// "GO" shows while elapsedSeconds is 0 or 1, about the first two seconds; the score is
			// always drawn in the top-left corner.
			if (elapsedSeconds <= 1L)
			{
				font.drawString(g, "GO", 120, 235, Graphics.HCENTER);
				font.drawString(g, "" + score, 1, 1, Graphics.LEFT);
			}
			else font.drawString(g, "" + score, 1, 1, Graphics.LEFT);

			// Hard mode shows a life icon and the count, or image 30 once no lives remain.
			if (mode == 1)
			{
				if (lives > 0)
				{
					g.drawImage(images[31], 1, 22, 0);
					font.drawString(g, "x" + lives, 22, 22, Graphics.LEFT);
					return;
				}
				g.drawImage(images[30], 0, 20, 0);
			}
		}
	}

	private void finishLevel()
	{
		// The round is won when the score reaches the location's target in column 2; otherwise it
		// ends as a loss.
		if (score >= Integer.parseInt(Constants.locations[selectedLocation][2]))
		{
			endRound(win);
			// Save experience
			int exp0 = Integer.parseInt(Constants.locations[selectedLocation][1]);
			// Experience grows by the amount the score exceeds the target. Below the location's
			// column 1 value the full excess counts; from that value on, at most 50 counts. With a
			// target of 300 and a score of 420, that is +120 below the value and +50 at or above
			// it.
			int exp1 = Integer.parseInt(Constants.locations[selectedLocation][2]);
			// The comparison uses the experience total from before this round.
			if (experience < exp0)
				experience += score > exp1 ? score - exp1 : 0;
			else experience += score > exp1 ? (score - exp1 > 50 ? 50 : score - exp1) : 0;

			// Unlocking next location
			switch (unlockedLevel)
			{
				// Each win can unlock at most one location: the next one unlocks when experience
				// reaches column 1 of the current unlockedLevel row, and the result screen is told
				// through newLocationUnlocked.
				case 0:
					if (experience >= Integer.parseInt(Constants.locations[unlockedLevel][1]))
					{
						newLocationUnlocked = true;
						unlockedLevel = 1;
					}
					break;
				case 1:
					if (experience >= Integer.parseInt(Constants.locations[unlockedLevel][1]))
					{
						newLocationUnlocked = true;
						unlockedLevel = 2;
					}
					break;
				case 2:
					if (experience >= Integer.parseInt(Constants.locations[unlockedLevel][1]))
					{
						newLocationUnlocked = true;
						unlockedLevel = 3;
					}
					break;
				case 3:
					break;
				default:
					break;
			}
			// Saved a second time, because endRound saved before the experience and unlock changes
			// were made.
			SaveData.saveGame();
			return;
		}
		endRound(loseScr);
	}

	private void endRound(int next)
	{
		// Stops the music, saves, vibrates for 300 ms and opens the chosen outro; inGame stays
		// true, so back from the scoreboard later leads to level select.
		stopTrack(SOUND_GAMEPLAY);
		SaveData.saveGame();
		vibrate(300);
		inGame = true;
		setScreen(next);
	}

	// ========================================================================
	// Constants

	private static final int SCREEN_WIDTH = 240, SCREEN_HEIGHT = 320;

	/**
	 * Screen ids used by paint, routePointer and the back targets; setting exit ends the loop in
	 * run.
	 */
	static final int start = 0, loadScreen = 1, mainMenu = 2, settings = 3, resetPlayer = 4,
		scoreboard = 5, controls = 6, credits = 7, gameScr = 8, gamePause = 9, gamePaused = 10,
		win = 11, loseScr = 12, restartScr = 13, backToMenu = 14, exitScr = 15, levelSelect = 16,
		result = 17, nameEntry = 18, exit = 19;

	/**
	 * The pointer actions that hitButton tells apart.
	 */
	private static final byte INPUT_DOWN = 1, INPUT_UP = 2, INPUT_DRAG = 3;

	/**
	 * Indices into players for the intro and gameplay music, the two mpeg tracks.
	 */
	private static final int SOUND_INTRO = 0, SOUND_GAMEPLAY = 1;

	/**
	 * The speed values that resetRound restores at the start of each round.
	 */
	private static final int DEFAULT_FRAME_DELAY = 2;
	private static final int DEFAULT_DROP_DELAY = 2;
	private static final int DEFAULT_PLAYER_STEP = 2;

	/**
	 * The key slots: 0 to 9 for the digits, and the KIND values for the directions, soft keys,
	 * star, pound and clear.
	 */
	public static final int KEY_COUNT = 23;
	private static final int KIND_UP = 10, KIND_DOWN = 11, KIND_LEFT = 12, KIND_RIGHT = 13, KIND_FIRE = 14;
	private static final int KIND_LSK = 15, KIND_RSK = 16, KIND_STAR = 18, KIND_POUND = 19, KIND_CLEAR = 22;

	// ========================================================================
	// Variables

	private static Graphics screenGraphics;

	// Pairs of spawn time (in 1/10 s) and lane pattern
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
	 * Counts the consumed pairs: pair i is read from indices 2 * i and 2 * i + 1.
	 */
	private static int scheduleIndex = 0;
	/**
	 * Milliseconds at which the round started, set 3 s in the future for the countdown and moved
	 * later by each pause.
	 */
	private static long startTime;
	/**
	 * Holds the time the pause started, then briefly the length of the pause when Continue is
	 * chosen.
	 */
	private static long pauseStart;
	/**
	 * Negative during the countdown.
	 */
	private static long elapsedSeconds;
	private static boolean started = false;
	/**
	 * True from Play until the game returns to the menu; it picks the back target of the shared
	 * screens and hides the reset option.
	 */
	private static boolean inGame = false;
	private static int lives = 3;
	private static boolean landscape = false;
	private static long frameStart;
	private static long frameEnd;
	/**
	 * Target frame length in milliseconds for run.
	 */
	private static int frameDelay = 41;
	private Random random = new Random();
	/**
	 * Current top of the energy fill, which eases toward 121 - energy * 10.
	 */
	private static int barY;
	public static int score = 0;
	public static int highScore = 0;
	public static int experience = 0;
	/**
	 * The score shown on the result screen, written to the local table and sent with the name.
	 */
	private static int finalScore = 0;
	public static String playerName = "PLAYER";
	public static boolean soundOn = true;
	public static boolean vibrateOn = true;
	public static boolean useTouchAssist = false;
	private static Image logoImage = null;
	private static Image backgroundImage = null;
	private static Image[] images;
	private Vector fallingObjects;
	/**
	 * Player position used for drawing, hit tests and touch steering.
	 */
	private int playerX;
	private int playerY;
	/**
	 * x of the lane being moved to.
	 */
	private int targetX;
	/**
	 * Current lane from 0 to 2; it is also passed to the lose animation.
	 */
	private int lane = 1;
	private int facing;
	/**
	 * True once the player has arrived in a lane and can take new input.
	 */
	private static boolean laneLocked = false;
	/**
	 * Energy from 0 to 12; going past 12 raises the level.
	 */
	private static int energy = 6;
	/**
	 * Index of the idle animation being shown, from 0 to 4.
	 */
	private static int phase = -1;
	/**
	 * Round level from 1 to 6, which sets the speed values and the idle animation range.
	 */
	private static int level = 1;
	/**
	 * Highest unlocked location index, from 0 to 3.
	 */
	public static int unlockedLevel = 0;
	private static boolean showGirl = false;
	private static boolean pressAnyKeyShown = false;
	private static boolean showContinue = false;
	private static boolean newLocationUnlocked = false;
	/**
	 * Seconds shown before the start.
	 */
	private static int countdown = 4;
	/**
	 * Type of the last hit object, or -1 when no hit animation is playing.
	 */
	private static int hitType = -1;
	/**
	 * 1 while the level-up animation plays, otherwise -1.
	 */
	private static int levelUpState = -1;
	public static boolean reloadImage = false;
	public static int selectedLocation = 0;
	private static int mode = 0; // 0: reach the score, 1: limited lives
	/**
	 * Location highlighted on level select; it becomes selectedLocation only when a mode starts a
	 * round.
	 */
	private static int locationChoice = 0;
	/**
	 * y at which the scrolling text is drawn.
	 */
	private static int scrollY = 242;
	/**
	 * Finger y from the previous drag frame; -1 means no drag is in progress.
	 */
	private static int dragStartY;
	/**
	 * Gameplay music position in milliseconds, kept up to date while spawning follows the music.
	 */
	private static long mediaTimeNow = 0L;
	/**
	 * Position saved on pause; used once by resumeMusic.
	 */
	private static long mediaTimeSaved = 0L;
	/**
	 * Last finger position; -1 when no finger is down.
	 */
	private static int pointerX = -1;
	private static int pointerY = -1;
	private static boolean pointerUp = false;
	private static boolean pointerDragging = false;

	private static SpriteAnimator backgroundSheetAnim;
	private static SpriteAnimator titleAnim;
	private RoseAssets roseAssets;
	private DuckRunAssets duckRunAssets;
	private RunAssets runAssets;
	private BananaSprites bananaSprites;
	private BombSprites bombSprites;
	private CrabAssets crabAssets;
	private FishAssets fishAssets;
	private static SpriteAnimator animRun1;
	private static SpriteAnimator animRun2;
	private static SpriteAnimator animRun3;
	private static SpriteAnimator animRun4;
	private static SpriteAnimator animRun5;
	private static SpriteAnimator animRun6;
	private static SpriteAnimator mc1Anim;
	private static SpriteAnimator mc2Anim;
	private static SpriteAnimator mc3Anim;
	private static SpriteAnimator mc4Anim;
	private static SpriteAnimator mc5Anim;
	private static SpriteAnimator loseText;
	private static SpriteAnimator loseSprites;
	private static SpriteAnimator loseGirl;
	private static SpriteAnimator winText;
	private static SpriteAnimator winSprites;
	private static SpriteAnimator winGirl;
	private static SpriteAnimator effectRose;
	private static SpriteAnimator effectMoney;
	private static SpriteAnimator effectBoom;
	private static SpriteAnimator effectShit;
	private static SpriteAnimator deathBanana;
	private static SpriteAnimator deathBomb;
	private static SpriteAnimator deathDie;
	private static SpriteAnimator sceneBoat;
	private static SpriteAnimator sceneDuck;
	private static SpriteAnimator sceneDuck1;
	private static SpriteAnimator sceneDuck2;
	private static SpriteAnimator sceneDuck3;
	private static SpriteAnimator trainBg;
	private static SpriteAnimator trainAnim;
	private static SpriteAnimator trainAnim1;
	private static SpriteAnimator crowAnim;
	private static SpriteAnimator levelUpAnim;
	private static SpriteAnimator selectedAnim;
	private static SpriteAnimator powerBar;
	private static SpriteAnimator waitAnim;
	private static SpriteAnimator goldCupAnim;

	public static FontRenderer font;

	public static Button soundButton;
	public static Button vibrateButton;
	private static Button resetButton;
	private static Button backButton;
	private static Button fullScreenButton;
	private static Button pauseTouch;
	private static Button yesButton;
	private static Button replayButton;
	private static Button newLocButton;
	private static Button submitButton;
	private static Button selectorButton;
	private static Button[] menuButtons = new Button[6];
	/**
	 * Sized from the original count when the class loads, before step 4 may lower the count.
	 */
	private static Button[] pauseButtons = new Button[Constants.pauseButtonCount];
	private static SaveData saveData;
	private static Button hardButton;
	private static Button normalButton;
	private static Button locButton0;
	private static Button locButton1;
	private static Button locButton2;
	private static Button locButton3;
	/**
	 * -1 when no tilt is reported, 0 for left, 1 for right.
	 */
	private static int tiltState = -1;
	private static boolean paused = false;
	/**
	 * When true, buttons show the keyboard selection as pressed every frame.
	 */
	private static boolean highlightOnSelect = true;
	/**
	 * Non-null from the start of a score request until drawScoreboard handles the answer, which
	 * stops a second thread from starting.
	 */
	private static Thread workerThread = null;
	private static HttpWorker httpWorker;
	/**
	 * False while an answer still needs to be processed.
	 */
	private static boolean scoreLoaded = true;

	/**
	 * The phase values: -1 none, 0 enter, 1 update, 2 draw, 3 idle; the machine starts idle.
	 */
	private int phaseNone = -1;
	private int phaseEnter = phaseNone + 1;
	private int phaseUpdate = phaseEnter + 1;
	private int phaseDraw = phaseUpdate + 1;
	private int phaseIdle = phaseDraw + 1;
	private int phaseState = phaseIdle;

	/**
	 * Id of the screen that paint runs.
	 */
	public static int screen = -1;
	/**
	 * Screen most recently entered; a difference from screen means a change is pending.
	 */
	private static int lastScreen = -1;
	/**
	 * Screen to open after the menu reload, or -1 for the main menu.
	 */
	private static int pendingScreen = -1;

	private static Player[] players = null;
	/**
	 * Index of the effect started by playSound, or -1.
	 */
	private static int playingIndex = -1;
	private static boolean musicSupported = true;
	/**
	 * Order matters: 0 and 1 are the music tracks opened as mpeg, and 2 to 9 are the wav effects
	 * used by index in playSound.
	 */
	public static String[] soundFiles = {"music.mp3", "music1.mp3", "laugh.wav", "laugh1.wav", "bomb.wav",
		"money.wav", "whistle.wav", "win.wav", "lose.wav", "buttonpress.wav"};

	/**
	 * Last letter typed, upper-cased, or 0 when the last key was not a letter.
	 */
	private static char keyChar = 0;
	private static boolean[] keyStates = new boolean[KEY_COUNT];
	/**
	 * True from a key press until a consumeKey call takes it or the key is released.
	 */
	private static boolean keyPending = false;

	private long logoStart;
	/**
	 * Chooses the loader when the load screen is entered.
	 */
	private int subState = 0;   // 0: first load, 1: back to menu, 2: round
	/**
	 * Next loader step, from 0 to 6.
	 */
	private int stepCounter = 0;
	private int menuSel = 0;  // main menu selection
	private int optionSel = 0;  // settings selection
	private int confirmSel = 0;   // yes/back selection
	private int modeSel = 0;   // normal/hard selection
	/**
	 * y of the experience line on level select.
	 */
	private int textY = 100;
	private int resultSel = 0;
	/**
	 * Name entry row: 0 to 3 for the keys, 4 for yes and back.
	 */
	private int menuRow = 0;
	/**
	 * Selected key index, from 0 to 26.
	 */
	private int letterIndex = 0;

	private static boolean keyboardBuilt = false;
	/**
	 * 27 key labels, the last of which deletes; their index order fixes the rows of 7 and
	 * keyIndexMap.
	 */
	private static String[] keyLabels = {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G", "H", "J",
		"K", "L", "Z", "X", "C", "V", "B", "N", "M", "<"};
	// Index in keyLabels for each letter A-Z
	private static int[] keyIndexMap = {10, 23, 21, 12, 2, 13, 14, 15, 7, 16, 17, 18, 25, 24, 8, 9, 0, 3, 11, 4, 6, 22, 1, 20, 5,
		19};
	private static Button[] keyButtons = new Button[keyLabels.length];
	private static int keyRowOffset = 0;
	/**
	 * Name being typed, at most 6 characters.
	 */
	private static String playerNameInput = "";
	private int pauseChoice = 0;
	private static int unusedCounter = 0;
}
