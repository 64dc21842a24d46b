import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Asks the score server, at the URL of the MIDlet property Score-Server-URL, for the best
 * scores. The game starts a new thread on it for each request and then calls requestScores()
 * or submitScore(); run() performs that one request and returns.
 */
final class HttpWorker implements Runnable {
	private String form = null; // the score to post, or null to ask for the list
	private boolean pending = false;
	private boolean idle = true;
	private int request = 0; // counts requests and resets, so that a late answer is dropped
	private String response = "";

	public synchronized void requestScores() {
		send(null);
	}

	public synchronized void submitScore(String name, int score) {
		send("name=" + name + "&score=" + score);
	}

	private void send(String data) {
		form = data;
		pending = true;
		idle = false;
		response = "";
		request++;
		notifyAll();
	}

	public synchronized boolean isIdle() {
		return idle;
	}

	// The answer, "0," then "rank|name|score|" for each entry; "" when there is none
	public synchronized String getResponse() {
		return response;
	}

	public synchronized void reset() {
		pending = false;
		idle = true;
		response = "";
		request++;
	}

	public void run() {
		String data;
		int id;
		synchronized (this) {
			while (!pending) {
				try {
					wait();
				} catch (InterruptedException e) {
					return;
				}
			}
			pending = false;
			data = form;
			id = request;
		}
		String answer = "";
		HttpConnection c = null;
		try {
			c = (HttpConnection) Connector.open(Gangnam.instance.getAppProperty("Score-Server-URL"));
			if (data != null) {
				c.setRequestMethod(HttpConnection.POST);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = c.openOutputStream();
				out.write(data.getBytes());
				out.close();
			}
			if (c.getResponseCode() == HttpConnection.HTTP_OK) {
				InputStream in = c.openInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				int b;
				while ((b = in.read()) != -1)
					body.write(b);
				in.close();
				if (body.size() > 0)
					answer = new String(body.toByteArray());
			}
		} catch (Exception e) {
		} finally {
			try {
				if (c != null)
					c.close();
			} catch (Exception e) {
			}
		}
		synchronized (this) {
			if (id == request) {
				response = answer;
				idle = true;
			}
		}
	}
}
