/*
 * Runs the game against a score server whose address comes from a copy of Gangnam.jad, rewritten
 * for each test to a chosen port. The first test starts stubs/ScoreServer.java as a separate Java
 * process, posts a score from another client, then submits from the game and checks the order the
 * server returns. The second test points at a released port and expects the local table. The third
 * test holds a raw socket's reply until the scoreboard has been left, then checks that the late
 * answer is dropped.
 */
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The online scoreboard: HttpWorker and the stand-in score server of stubs/. */
public class ScoreTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private Emulator game;
	/**
	 * Null in the tests that do not start the process, which is why stop checks it.
	 */
	private Process server;

	@After
	public void stop() throws Exception {
		game.close();
		if (server != null)
			server.destroy();
	}

	@Test
	public void submittedScoreComesBackFromTheServerUnderABetterOne() throws Exception {
		int port = freePort();
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"stubs/ScoreServer.java", "" + port).redirectErrorStream(true).start();
		// The server prints one line once it is listening, so reading it blocks until requests can
		// succeed.
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine(); // it listens
		HttpURLConnection other = (HttpURLConnection) new URL("http://localhost:" + port + "/scores").openConnection();
		other.setDoOutput(true); // a player on another phone
		other.getOutputStream().write("name=KIM&score=500".getBytes("US-ASCII"));
		assertEquals(200, other.getResponseCode());
		// The second argument is the path of the rewritten JAD.
		game = new Emulator(home.getRoot(), jad(port));

		game.playRound(300);
		game.press(Emulator.RIGHT); // Submit
		game.press(Emulator.FIRE);
		game.waitFor(Emulator.NAME_ENTRY, 2000);
		// Going back and submitting again checks that both routes lead into name entry.
		game.tap("backButton");
		game.waitFor(Emulator.RESULT, 2000);
		game.tap("submitButton");
		game.waitFor(Emulator.NAME_ENTRY, 2000);
		game.tap("keyButtons", 0); // Q
		game.tap("keyButtons", 1); // W
		game.press('e');
		game.tap("keyButtons", 26); // <
		game.press(8); // deletes too
		game.press('a');
		game.press('b');
		// Traced: Q, W, e give QWE, then '<' and key 8 each delete one letter, leaving Q, and a, b
		// give QAB, with typed letters stored as capitals.
		assertEquals("QAB", game.get("GameSettings", "playerNameInput"));
		game.tap("yesButton");
		// The server sorts by score, highest first, so 500 lists above 300.
		assertEquals("KIM 500", game.scoreboard(0));
		assertEquals("QAB 300", game.scoreboard(1));
	}

	@Test
	public void withTheServerDownTheLocalTableServes() throws Exception {
		// The port was released, so nothing listens and the submit falls back to the local table.
		game = new Emulator(home.getRoot(), jad(freePort()));
		game.playRound(300);
		game.tap("submitButton");
		game.waitFor(Emulator.NAME_ENTRY, 2000);
		game.tap("yesButton"); // no name: PLAYER
		assertEquals("PLAYER 300", game.scoreboard(0));
	}

	@Test
	public void backDuringARequestDropsTheLateAnswer() throws Exception {
		final ServerSocket socket = new ServerSocket(0);
		final CountDownLatch back = new CountDownLatch(1);
		Thread slow = new Thread() {
			public void run() {
				try {
					Socket client = socket.accept();
					back.await();
					OutputStream out = client.getOutputStream();
					// Content-Length 13 is the length of the body 0,1|LATE|999|.
					out.write("HTTP/1.0 200 OK\r\nContent-Length: 13\r\n\r\n0,1|LATE|999|".getBytes("US-ASCII"));
					out.close();
					client.close();
				} catch (Exception e) {
				}
			}
		};
		slow.start();
		game = new Emulator(home.getRoot(), jad(socket.getLocalPort()));
		game.tap("menuButtons", 2);
		game.waitFor(Emulator.SCOREBOARD, 2000);
		Object worker = game.get("GameSettings", "httpWorker");
		// False here shows the request is still waiting on the held socket.
		assertEquals(false, game.get(worker, "idle"));
		game.press(Emulator.RIGHT_SOFT);
		game.waitFor(Emulator.MAIN_MENU, 2000);
		// Released only after leaving the scoreboard, so the answer arrives late.
		back.countDown();
		slow.join(5000);
		socket.close();
		Thread.sleep(500);
		assertEquals(true, game.get(worker, "idle"));
		// An empty response, and an empty name in row 0, show that LATE never reached the table.
		assertEquals("", game.get(worker, "response"));
		assertEquals("", ((String[][]) game.get("Constants", "scoreboard"))[0][1]);
	}

	private String jad(int port) throws Exception {
		File jad = home.newFile("Gangnam.jad");
		String text = new String(Files.readAllBytes(new File("Gangnam.jad").toPath()), "UTF-8");
		// Only the text localhost:8765 is replaced, so Gangnam.jad in the working directory must
		// contain it.
		Files.write(jad.toPath(), text.replace("localhost:8765", "localhost:" + port).getBytes("UTF-8"));
		return jad.getPath();
	}

	/**
	 * Binds port 0 to get a free port, then closes the socket so the port can be bound again.
	 */
	private static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}
}
