import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Rounds at the Stable, played by a bot that chases the items it wants. */
public class RoundTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private Emulator game;
	private Object canvas;
	private final Map<Object, int[]> items = new IdentityHashMap<Object, int[]>(); // lane, type, posY, points, dancer
	private int catches;
	private boolean hard;

	@Before
	public void start() throws Exception {
		game = new Emulator(home.getRoot());
		canvas = game.get(game.get("Gangnam", "instance"), "gameCanvas");
	}

	@After
	public void stop() throws Exception {
		game.close();
	}

	@Test
	public void roundWonAddsExperienceAndUnlocksTheNextLocation() throws Exception {
		startRound(false);
		play(true, 2);
		assertEquals(2, game.get("GameSettings", "level"));

		game.endSong(900);
		game.waitFor(Emulator.WIN, 5000);
		while (!(Boolean) game.get("GameSettings", "showGirl"))
			Thread.sleep(5);
		assertTrue((Integer) game.get(game.get("GameSettings", "winSprites"), "frameIndex") < 3); // the dance plays once more
		game.finishOutro(Emulator.WIN);
		assertEquals(900, game.get("GameSettings", "finalScore"));
		assertEquals(900, game.get("GameSettings", "highScore"));
		assertEquals(500, game.get("GameSettings", "experience")); // what passed the target of 400
		assertEquals(1, game.get("GameSettings", "unlockedLevel"));
		assertEquals(true, game.get("GameSettings", "newLocationUnlocked"));

		// Play again: past 500 experience a win adds at most 50, short of the 1000 for the Subway
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.GAME, 5000);
		game.waitForStart();
		game.endSong(600);
		game.waitFor(Emulator.WIN, 5000);
		assertEquals(false, game.get("GameSettings", "showGirl")); // the girl waits for the animation, as in the first outro
		game.finishOutro(Emulator.WIN);
		assertEquals(550, game.get("GameSettings", "experience"));
		assertEquals(1, game.get("GameSettings", "unlockedLevel"));
		assertEquals(false, game.get("GameSettings", "newLocationUnlocked"));

		// A win at the Stable that unlocks the Subway: Next goes to the Subway
		game.set("GameSettings", "experience", 990);
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.GAME, 5000);
		game.waitForStart();
		game.endSong(600);
		game.finishOutro(Emulator.WIN);
		assertEquals(2, game.get("GameSettings", "unlockedLevel"));
		game.tap("newLocButton");
		game.waitFor(Emulator.GAME, 5000);
		assertEquals(2, game.get("GameSettings", "selectedLocation"));
	}

	@Test
	public void dancerKeepsToTheFiveDancesAtLevelSix() throws Exception {
		startRound(false);
		game.set("GameSettings", "level", 6);
		game.set("GameSettings", "score", 1000); // the bombs the stand-in below sends can't end the round
		game.set(canvas, "random", new Random() {
			@Override
			public int nextInt(int bound) {
				return bound - 1;
			}
		});
		long end = System.currentTimeMillis() + 10000;
		while ((Integer) game.get("GameSettings", "phase") < 4) {
			assertTrue("no dance ended", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		assertEquals(4, game.get("GameSettings", "phase")); // the last dance there is
	}

	@Test
	public void hardRoundIsLostWithTheThirdLife() throws Exception {
		startRound(true);
		play(false, 0);
		assertEquals(0, game.get("GameSettings", "lives"));
		game.finishOutro(Emulator.LOSE);
		assertEquals(game.get("GameSettings", "finalScore"), game.get("GameSettings", "highScore"));
		assertEquals(0, game.get("GameSettings", "experience"));
	}

	@Test
	public void normalRoundIsLostWithNoEnergyAndNoScoreLeft() throws Exception {
		startRound(false);
		play(false, 0);
		assertEquals(0, game.get("GameSettings", "energy"));
		assertEquals(0, game.get("GameSettings", "score"));
		game.finishOutro(Emulator.LOSE);
	}

	@Test
	public void playerMovesOneLaneAtATimeByKeysAndTouch() throws Exception {
		startRound(false);
		game.press(Emulator.LEFT);
		waitForLane(0, 69);
		game.press(Emulator.LEFT);
		waitForLane(0, 69);
		game.press(Emulator.RIGHT);
		waitForLane(1, 120);
		game.press(Emulator.RIGHT);
		waitForLane(2, 173);
		game.touch(10, 200, true); // a finger held left of the dancer takes him lane by lane
		List<Object> lanes = new ArrayList<Object>();
		lanes.add(2);
		long end = System.currentTimeMillis() + 5000;
		while (!(game.get(canvas, "lane").equals(0) && (Boolean) game.get("GameSettings", "laneLocked"))) {
			assertTrue(System.currentTimeMillis() < end);
			if (!lanes.contains(game.get(canvas, "lane")))
				lanes.add(game.get(canvas, "lane"));
			Thread.sleep(5);
		}
		game.touch(10, 200, false);
		assertEquals("[2, 1, 0]", lanes.toString());
		waitForLane(0, 69);
	}

	@Test
	public void pauseMenuRestartsSetsHelpsAndGoesHome() throws Exception {
		startRound(false);
		game.press(Emulator.RIGHT_SOFT);
		game.waitFor(Emulator.PAUSED, 2000);
		game.press(Emulator.FIRE); // Restart; the Continue button needs music the host can't time
		game.waitFor(Emulator.RESTART, 2000);
		game.press(Emulator.LEFT);
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.GAME, 5000);
		assertEquals(false, game.get("GameSettings", "started"));

		game.tap("pauseTouch");
		game.waitFor(Emulator.PAUSED, 2000);
		game.press(Emulator.RIGHT);
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.SETTINGS, 2000);
		game.press(Emulator.RIGHT_SOFT);
		game.waitFor(Emulator.PAUSED, 2000);
		game.press(Emulator.RIGHT);
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.HELP, 2000);
		game.tap("backButton");
		game.waitFor(Emulator.PAUSED, 2000);
		game.press(Emulator.RIGHT);
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.HOME, 2000);
		game.press(Emulator.LEFT);
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.MAIN_MENU, 5000);
	}

	private void startRound(boolean hard) throws Exception {
		this.hard = hard;
		game.startRound(hard);
		assertEquals(hard ? 1 : 0, game.get("GameSettings", "mode"));
	}

	private void waitForLane(int lane, int x) throws Exception {
		long end = System.currentTimeMillis() + 3000;
		while (!(game.get(canvas, "lane").equals(lane) && Math.abs((Integer) game.get(canvas, "playerX") - x) <= 2
				&& (Boolean) game.get("GameSettings", "laneLocked"))) {
			assertTrue("lane " + lane, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/**
	 * Plays, chasing good or harmful items, until the level reaches untilLevel (or, chasing harmful
	 * items, until the round is over). Each item that leaves must have been caught exactly when the
	 * dancer stood in its lane as it came up to him, and each catch must change score, energy, lives
	 * and level by the rules.
	 */
	private void play(boolean good, int untilLevel) throws Exception {
		long end = System.currentTimeMillis() + 150000;
		int key = 0;
		long release = 0;
		int[] expected = Arrays.copyOf(state(), 4);
		while (true) {
			assertTrue("round too long", System.currentTimeMillis() < end);
			Object[] now = ((Vector<?>) game.get(canvas, "fallingObjects")).toArray();
			int[] state = state();
			if (game.screen() != Emulator.GAME) // the outro has taken the items away
				break;
			for (Object item : now) {
				int[] seen = items.get(item);
				if (seen == null)
					items.put(item, seen = new int[] {(Integer) game.get(item, "lane"), (Integer) game.get(item, "type"),
						0, (Integer) game.get(item, "points"), -2});
				seen[2] = (Integer) game.get(item, "posY");
				if (seen[2] >= 200 && seen[2] <= 212) // the dancer's lane as the item passes his row, -1 if he moved
					seen[4] = state[5] == 1 && (seen[4] == -2 || seen[4] == state[4]) ? state[4] : -1;
			}
			for (Object item : new ArrayList<Object>(items.keySet())) {
				if (Arrays.asList(now).contains(item))
					continue;
				int[] gone = items.remove(item);
				boolean caught = gone[2] > 197; // items passed by leave above y 190
				if (gone[4] >= 0)
					assertEquals("lane " + gone[0] + ", dancer in " + gone[4], gone[0] == gone[4], caught);
				if (caught) {
					catches++;
					expect(expected, gone);
					assertEquals(Arrays.toString(expected), Arrays.toString(Arrays.copyOf(state, 4)));
				}
			}
			if (key != 0 && System.currentTimeMillis() > release) {
				game.key(key, false);
				key = 0;
			}
			int lane = nextLane(good, state[4]);
			if (key == 0 && lane != -1 && state[5] == 1 && lane != state[4]) {
				key = lane < state[4] ? Emulator.LEFT : Emulator.RIGHT;
				game.key(key, true);
				release = System.currentTimeMillis() + 120;
			}
			if (good && state[3] >= untilLevel)
				break;
			Thread.sleep(5);
		}
		if (key != 0)
			game.key(key, false);
		assertTrue(catches > 0);
	}

	// Score, energy, lives and level after catching the item
	private void expect(int[] expected, int[] item) {
		assertEquals(item[1] == 0 ? 10 : item[1] == 1 ? 20 : item[1] == 4 ? -20 : -10, item[3]);
		expected[0] = Math.max(0, expected[0] + item[3]);
		if (item[1] >= 2) {
			expected[1] = Math.max(0, expected[1] - 1);
			if (hard)
				expected[2]--;
		} else if (++expected[1] > 12) {
			expected[1] = 0; // passing 12 energy raises the level
			expected[3]++;
		}
	}

	// score, energy, lives, level, the dancer's lane, 1 if he stands in it
	private int[] state() throws Exception {
		return new int[] {(Integer) game.get("GameSettings", "score"), (Integer) game.get("GameSettings", "energy"),
			(Integer) game.get("GameSettings", "lives"), (Integer) game.get("GameSettings", "level"),
			(Integer) game.get(canvas, "lane"), (Boolean) game.get("GameSettings", "laneLocked") ? 1 : 0};
	}

	// The lane of the next wanted item still to come up to the dancer, else one with no unwanted item coming
	private int nextLane(boolean good, int dancer) {
		int lane = -1;
		int nearest = Integer.MAX_VALUE;
		boolean[] unwanted = new boolean[3];
		for (int[] item : items.values()) {
			if (item[2] <= 215)
				continue;
			if ((item[1] < 2) != good)
				unwanted[item[0]] = true;
			else if (item[2] < nearest) {
				nearest = item[2];
				lane = item[0];
			}
		}
		if (lane == -1 && unwanted[dancer])
			lane = !unwanted[1] ? 1 : !unwanted[0] ? 0 : !unwanted[2] ? 2 : -1;
		return lane;
	}
}
