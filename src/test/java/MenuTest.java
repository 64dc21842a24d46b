/*
 * JUnit tests that drive the main menu through Emulator, each in a fresh emulator whose record
 * stores live in a per-test temporary folder. Every test begins at the main menu, because the
 * Emulator constructor waits for it. Tests press keys or tap GameSettings' buttons, then check the
 * screen and fields read by reflection rather than anything drawn. close ends the game loop after
 * each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MenuTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private Emulator game;

	@Before
	public void start() throws Exception {
		// TemporaryFolder gives every test an empty home, so no stored settings or scores carry
		// over between tests.
		game = new Emulator(home.getRoot());
	}

	@After
	public void stop() throws Exception {
		game.close();
	}

	@Test
	public void splashLeadsToMainMenu() throws Exception {
		assertEquals(Emulator.START, game.firstScreen);
		assertEquals(Emulator.MAIN_MENU, game.screen());
	}

	@Test
	public void resumedMidletKeepsOneGameLoop() throws Exception {
		// Counts the game-loop threads before the pause so the resume can be checked not to add
		// another.
		int loops = gameLoops();
		game.pauseAndResume();
		// Gives any loop started by the resume time to appear on a thread stack.
		Thread.sleep(200);
		assertEquals(loops, gameLoops());
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.LEVEL_SELECT, 2000);
	}

	@Test
	public void keysOpenEachEntryAndSoftKeyComesBack() throws Exception {
		// Menu entries in order from Play; each RIGHT after a round trip moves focus to the next
		// entry, relying on the menu keeping focus on the entry last opened.
		int[] screens = {Emulator.LEVEL_SELECT, Emulator.SETTINGS, Emulator.SCOREBOARD, Emulator.HELP, Emulator.ABOUT};
		for (int i = 0; i < screens.length; i++) {
			game.press(Emulator.FIRE);
			game.waitFor(screens[i], 2000);
			game.press(Emulator.RIGHT_SOFT);
			game.waitFor(Emulator.MAIN_MENU, 2000);
			game.press(Emulator.RIGHT);
		}
	}

	@Test
	public void tapsOpenEachEntryAndBackComesBack() throws Exception {
		// Unlike the key test, this list reaches a sixth entry, Exit, at index 5, whose back
		// button also returns to the main menu.
		int[] screens = {Emulator.LEVEL_SELECT, Emulator.SETTINGS, Emulator.SCOREBOARD, Emulator.HELP, Emulator.ABOUT,
			Emulator.EXIT};
		for (int i = 0; i < screens.length; i++) {
			game.tap("menuButtons", i);
			game.waitFor(screens[i], 2000);
			game.tap("backButton");
			game.waitFor(Emulator.MAIN_MENU, 2000);
		}
	}

	@Test
	public void optionsToggleSoundAndVibrate() throws Exception {
		// RIGHT moves focus from Play to the second entry, Settings.
		game.press(Emulator.RIGHT);
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.SETTINGS, 2000);
		// Sound is focused first on the settings screen, so FIRE turns it off from its starting
		// value of on.
		game.press(Emulator.FIRE);
		assertEquals(false, game.get("GameSettings", "soundOn"));
		assertEquals("Sound: Off", text("soundButton"));
		game.press(Emulator.DOWN);
		game.press(Emulator.FIRE);
		assertEquals(false, game.get("GameSettings", "vibrateOn"));
		assertEquals("Vibrate: Off", text("vibrateButton"));
		// A tap toggles the same option back, covering pointer input.
		game.tap("soundButton");
		assertEquals(true, game.get("GameSettings", "soundOn"));
		assertEquals("Sound: On", text("soundButton"));
	}

	@Test
	public void helpScrollsItsText() throws Exception {
		game.tap("menuButtons", 3);
		game.waitFor(Emulator.HELP, 2000);
		int top = (Integer) game.get("GameSettings", "scrollY");
		// Half a second of automatic scrolling moves the text up, so scrollY must shrink.
		Thread.sleep(500);
		assertTrue((Integer) game.get("GameSettings", "scrollY") < top);
	}

	@Test
	public void aboutScrollsWithTheVersionAndVendorOfTheJad() throws Exception {
		game.tap("menuButtons", 4);
		game.waitFor(Emulator.ABOUT, 2000);
		int top = (Integer) game.get("GameSettings", "scrollY");
		Thread.sleep(500);
		assertTrue((Integer) game.get("GameSettings", "scrollY") < top);
		Object midlet = game.get("Gangnam", "instance");
		java.lang.reflect.Method property = midlet.getClass().getMethod("getAppProperty", String.class);
		assertEquals("1.0.0", property.invoke(midlet, "MIDlet-Version"));
		assertEquals("ACME Games", property.invoke(midlet, "MIDlet-Vendor"));
	}

	@Test
	public void exitAsksFirstThenYesClosesTheMidlet() throws Exception {
		// LEFT from the first entry wraps round to the last.
		game.press(Emulator.LEFT); // wraps round to Exit
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.EXIT, 2000);
		game.press(Emulator.FIRE); // Back is chosen at first
		game.waitFor(Emulator.MAIN_MENU, 2000);
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.EXIT, 2000);
		// LEFT moves the dialog's focus off Back to the choice whose FIRE destroys the MIDlet.
		game.press(Emulator.LEFT);
		game.press(Emulator.FIRE);
		// Destruction is not immediate, so the test polls for up to three seconds before
		// asserting.
		long end = System.currentTimeMillis() + 3000;
		while (game.running() && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertFalse(game.running());
	}

	private static int gameLoops() {
		int loops = 0;
		// Scans every live thread's stack for a GameSettings.run frame, so each thread inside that
		// loop adds one.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getClassName().equals("GameSettings") && frame.getMethodName().equals("run"))
					loops++;
		return loops;
	}

	private String text(String button) throws Exception {
		// Reads the label of a GameSettings button object through its text field.
		return (String) game.get(game.get("GameSettings", button), "text");
	}
}
