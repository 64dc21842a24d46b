/*
 * Drives the game through an Emulator rooted in a temporary folder, changes settings and earns a
 * score, exits the MIDlet, then opens a fresh Emulator on the same folder and checks which values
 * come back. The second test also walks the reset dialog: the first choice must keep everything,
 * the other must restore the defaults, both at once and after a restart. The game field is
 * replaced at each restart, and stop closes only the last instance. exit waits until running()
 * turns false before the next Emulator opens the same folder.
 */
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** What the record store GangnamGuy keeps across a restart of the MIDlet. */
public class SaveTest {
	/**
	 * Each test gets an empty root, and both Emulator instances in a test share it, so only what
	 * the first one stored can reach the second.
	 */
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private Emulator game;

	@After
	public void stop() throws Exception {
		game.close();
	}

	@Test
	public void settingsAndProgressSurviveARestart() throws Exception {
		game = new Emulator(home.getRoot());
		switchOffSoundAndVibrate();
		game.playRound(900);
		game.press(Emulator.RIGHT); // Submit, with no name: the local scoreboard
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.NAME_ENTRY, 2000);
		game.tap("yesButton");
		game.waitFor(Emulator.SCOREBOARD, 5000);
		game.press(Emulator.RIGHT_SOFT); // to the locations, at the one just unlocked
		game.waitFor(Emulator.LEVEL_SELECT, 5000);
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.GAME, 5000);
		// Checked before the exit, so the same check after the restart shows the selection was
		// kept rather than set again.
		assertEquals(1, game.get("GameSettings", "selectedLocation"));
		exit();

		game = new Emulator(home.getRoot());
		assertEquals(false, game.get("GameSettings", "soundOn"));
		assertEquals(false, game.get("GameSettings", "vibrateOn"));
		// The label is checked as well, so the restored flag must reach the button text and not
		// just the field.
		assertEquals("Sound: Off", game.get(game.get("GameSettings", "soundButton"), "text"));
		// These values come from the round played with 900 before the restart.
		assertEquals(900, game.get("GameSettings", "highScore"));
		assertEquals(500, game.get("GameSettings", "experience"));
		assertEquals(1, game.get("GameSettings", "unlockedLevel"));
		assertEquals(1, game.get("GameSettings", "selectedLocation"));
		assertEquals("PLAYER 900", bestPlayer());
	}

	@Test
	public void resetGameAsksThenBringsBackTheDefaults() throws Exception {
		game = new Emulator(home.getRoot());
		switchOffSoundAndVibrate();
		game.playRound(450);
		game.press(Emulator.RIGHT, 2); // Back to the locations
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.LEVEL_SELECT, 5000);
		game.press(Emulator.RIGHT_SOFT);
		game.waitFor(Emulator.MAIN_MENU, 2000);
		assertEquals("PLAYER 450", bestPlayer());

		// Index 1 of menuButtons opens the settings, as the wait for SETTINGS confirms.
		game.tap("menuButtons", 1);
		game.waitFor(Emulator.SETTINGS, 2000);
		// Two steps down from the top entry reach the reset entry, past the sound and vibrate
		// toggles.
		game.press(Emulator.DOWN, 2);
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.RESET, 2000);
		game.press(Emulator.FIRE); // Back is chosen at first and keeps everything
		game.waitFor(Emulator.SETTINGS, 2000);
		// An unchanged high score of 450 shows that the first choice kept the saved data.
		assertEquals(450, game.get("GameSettings", "highScore"));
		game.press(Emulator.DOWN, 2);
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.RESET, 2000);
		// LEFT moves the choice away from Back to the option that clears the data.
		game.press(Emulator.LEFT);
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.SETTINGS, 5000);
		checkDefaults();
		game.press(Emulator.RIGHT_SOFT);
		game.waitFor(Emulator.MAIN_MENU, 2000);
		exit();

		game = new Emulator(home.getRoot());
		checkDefaults();
	}

	private void checkDefaults() throws Exception {
		assertEquals(true, game.get("GameSettings", "soundOn"));
		assertEquals(true, game.get("GameSettings", "vibrateOn"));
		assertEquals("Sound: On", game.get(game.get("GameSettings", "soundButton"), "text"));
		assertEquals(0, game.get("GameSettings", "highScore"));
		assertEquals(0, game.get("GameSettings", "experience"));
		assertEquals(0, game.get("GameSettings", "unlockedLevel"));
		assertEquals(0, game.get("GameSettings", "selectedLocation"));
		String[][] table = (String[][]) game.get("Constants", "scoreboard");
		// The loop stops before the last row, so every row but the last must have an empty text in
		// column 1.
		for (int i = 0; i < table.length - 1; i++)
			assertEquals("", table[i][1]);
	}

	/**
	 * Must start on the main menu and assumes both toggles are on: FIRE flips the first entry,
	 * DOWN then FIRE flips the second, and backButton returns to the menu.
	 */
	private void switchOffSoundAndVibrate() throws Exception {
		game.tap("menuButtons", 1);
		game.waitFor(Emulator.SETTINGS, 2000);
		game.press(Emulator.FIRE);
		game.press(Emulator.DOWN);
		game.press(Emulator.FIRE);
		game.tap("backButton");
		game.waitFor(Emulator.MAIN_MENU, 2000);
	}

	// The top of the local scoreboard, which High score shows with no score server
	private String bestPlayer() throws Exception {
		// Index 2 opens the scoreboard, and row 0 is read before RIGHT_SOFT returns to the main
		// menu, which callers rely on.
		game.tap("menuButtons", 2);
		String best = game.scoreboard(0);
		game.press(Emulator.RIGHT_SOFT);
		game.waitFor(Emulator.MAIN_MENU, 2000);
		return best;
	}

	// Exit, Yes: the MIDlet closes
	private void exit() throws Exception {
		// From any other screen, such as a started game, RIGHT_SOFT pauses, then LEFT and FIRE go
		// to HOME and LEFT and FIRE again reach MAIN_MENU.
		if (game.screen() != Emulator.MAIN_MENU) {
			game.press(Emulator.RIGHT_SOFT);
			game.waitFor(Emulator.PAUSED, 2000);
			game.press(Emulator.LEFT);
			game.press(Emulator.FIRE);
			game.waitFor(Emulator.HOME, 2000);
			game.press(Emulator.LEFT);
			game.press(Emulator.FIRE);
			game.waitFor(Emulator.MAIN_MENU, 5000);
		}
		// Index 5 of menuButtons opens the exit dialog.
		game.tap("menuButtons", 5);
		game.waitFor(Emulator.EXIT, 2000);
		game.tap("yesButton");
		// Polls every 50 ms with no time limit until the Emulator reports the MIDlet has stopped.
		while (game.running())
			Thread.sleep(50);
	}
}
