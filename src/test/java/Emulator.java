import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Starts the MIDlet Gangnam in MicroEmulator headless, in a class loader of its own so that each
 * start is a fresh program, and plays it with keys and taps through the emulator's DisplayAccess.
 * What the game shows is read from GameSettings' own state.
 */
final class Emulator {
	// Screens of GameSettings
	static final int START = 0, MAIN_MENU = 2, SETTINGS = 3, RESET = 4, SCOREBOARD = 5, HELP = 6, ABOUT = 7,
		GAME = 8, PAUSED = 10, WIN = 11, LOSE = 12, RESTART = 13, HOME = 14, EXIT = 15, LEVEL_SELECT = 16,
		RESULT = 17, NAME_ENTRY = 18;
	// Key codes the canvas receives
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, RIGHT_SOFT = -7;

	final int firstScreen;
	private final ClassLoader loader;
	private final Object display;

	/** Starts the game with its record stores under home, and waits for the main menu. */
	Emulator(File home) throws Exception {
		this(home, "Gangnam.jad");
	}

	Emulator(File home, String jad) throws Exception {
		System.setProperty("user.home", home.getPath());
		String[] paths = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))
			.split(File.pathSeparator);
		URL[] urls = new URL[paths.length];
		for (int i = 0; i < paths.length; i++)
			urls[i] = new File(paths[i]).toURI().toURL();
		loader = new URLClassLoader(urls, ClassLoader.getSystemClassLoader().getParent());
		loader.loadClass("org.microemu.app.Headless").getMethod("main", String[].class).invoke(null, (Object) new String[] {
			"--resizableDevice", "240", "320", "--rms", "file", "--propertiesjad", jad,
			"--appclassloader", "system", "--quiet", "Gangnam"});
		Object access = loader.loadClass("org.microemu.MIDletBridge").getMethod("getMIDletAccess").invoke(null);
		display = loader.loadClass("org.microemu.MIDletAccess").getMethod("getDisplayAccess").invoke(access);
		firstScreen = screen();
		waitFor(MAIN_MENU, 20000);
	}

	/** Holds the key for a few frames, as a player does. */
	void press(int key) throws Exception {
		key(key, true);
		Thread.sleep(150);
		key(key, false);
		Thread.sleep(150);
	}

	void key(int key, boolean down) throws Exception {
		call(down ? "keyPressed" : "keyReleased", key);
	}

	void press(int key, int times) throws Exception {
		for (int i = 0; i < times; i++)
			press(key);
	}

	/** Taps the middle of one of GameSettings' buttons. */
	void tap(String button) throws Exception {
		tap(get("GameSettings", button));
	}

	void tap(String buttons, int index) throws Exception {
		tap(((Object[]) get("GameSettings", buttons))[index]);
	}

	private void tap(Object button) throws Exception {
		int x = (Integer) get(button, "x") + (Integer) get(button, "width") / 2;
		int y = (Integer) get(button, "y") + (Integer) get(button, "height") / 2;
		call("pointerPressed", x, y);
		Thread.sleep(100);
		call("pointerReleased", x, y);
		Thread.sleep(200);
	}

	void touch(int x, int y, boolean down) throws Exception {
		call(down ? "pointerPressed" : "pointerReleased", x, y);
	}

	int screen() throws Exception {
		return (Integer) get("GameSettings", "screen");
	}

	void waitFor(int screen, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (screen() != screen) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("screen " + screen() + ", waited for " + screen);
			Thread.sleep(20);
		}
		Thread.sleep(200); // the screen's first frames
	}

	/** Play, then Normal or Hard at the location chosen, through the countdown. */
	void startRound(boolean hard) throws Exception {
		press(FIRE);
		waitFor(LEVEL_SELECT, 2000);
		if (hard)
			press(DOWN);
		press(FIRE);
		waitFor(GAME, 5000);
		waitForStart();
	}

	void waitForStart() throws Exception {
		while (!(Boolean) get("GameSettings", "started"))
			Thread.sleep(50);
	}

	/** The song lasts three and a half minutes: jumps to its end with the score a player could have. */
	void endSong(int score) throws Exception {
		set("GameSettings", "score", score);
		set("GameSettings", "startTime", System.currentTimeMillis() - 216000L);
	}

	/** A round at the Stable, Normal, whose song ends with the score given: won from 400 on. */
	void playRound(int score) throws Exception {
		startRound(false);
		endSong(score);
		finishOutro(score < 400 ? LOSE : WIN);
	}

	/** Waits out the win or lose outro, then presses a key for the result screen. */
	void finishOutro(int outro) throws Exception {
		waitFor(outro, 5000);
		long end = System.currentTimeMillis() + 20000;
		while (!(Boolean) get("GameSettings", "showContinue")) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("outro too long");
			Thread.sleep(50);
		}
		press(FIRE);
		waitFor(RESULT, 2000);
	}

	/** A row of the scoreboard, once it has the server's answer or the local table: "name score". */
	String scoreboard(int row) throws Exception {
		waitFor(SCOREBOARD, 5000);
		while (!(Boolean) get("GameSettings", "scoreLoaded"))
			Thread.sleep(50);
		String[] entry = ((String[][]) get("Constants", "scoreboard"))[row];
		return entry[1] + " " + entry[2];
	}

	/** True while the MIDlet has not been destroyed. */
	boolean running() throws Exception {
		Object midlet = loader.loadClass("org.microemu.MIDletBridge").getMethod("getCurrentMIDlet").invoke(null);
		return midlet != null && midlet.getClass().getName().equals("Gangnam");
	}

	/** A static field of one of the game's classes. */
	Object get(String className, String field) throws Exception {
		return field(loader.loadClass(className), field).get(null);
	}

	Object get(Object object, String field) throws Exception {
		return field(object.getClass(), field).get(object);
	}

	void set(String className, String field, Object value) throws Exception {
		field(loader.loadClass(className), field).set(null, value);
	}

	void set(Object object, String field, Object value) throws Exception {
		field(object.getClass(), field).set(object, value);
	}

	/** The platform pauses the MIDlet, then starts it again. */
	void pauseAndResume() throws Exception {
		Class<?> access = loader.loadClass("org.microemu.MIDletAccess");
		Object midlet = loader.loadClass("org.microemu.MIDletBridge").getMethod("getMIDletAccess").invoke(null);
		access.getMethod("pauseApp").invoke(midlet);
		access.getMethod("startApp").invoke(midlet);
	}

	/** Calls a static method of one of the game's classes. */
	Object invoke(String className, String method) throws Exception {
		Method m = loader.loadClass(className).getDeclaredMethod(method);
		m.setAccessible(true);
		return m.invoke(null);
	}

	/** Ends the game loop, which destroys the MIDlet. */
	void close() throws Exception {
		if (running())
			set("GameSettings", "screen", 19);
		Thread.sleep(200);
	}

	private static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private void call(String method, int... args) throws Exception {
		Class<?> access = loader.loadClass("org.microemu.DisplayAccess");
		if (args.length == 1)
			access.getMethod(method, int.class).invoke(display, args[0]);
		else
			access.getMethod(method, int.class, int.class).invoke(display, args[0], args[1]);
	}
}
