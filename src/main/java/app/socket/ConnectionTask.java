/*
 * Runs one connection on two threads: any task but 1 dials the host, opens an adb shell, reports
 * success or failure, starts a task 1 writer, then splits shell output into lines. The writer
 * drains the outbox into the stream, while the reader reports how the stream ended and then
 * onDisconnected.
 */
package app.socket;

import com.tananaev.adblib.AdbConnection;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import util.ShellUtil;

public final class ConnectionTask implements Runnable {

	public Connection connection;
	public int task;

	public ConnectionTask(Connection connection, int task) {
		this.connection = connection;
		this.task = task;
	}

	public void run() {
		Connection c = connection;
		if (task == 1) {
			try {
				while (!c.stream.isClosed()) {
					// The 500 ms timeout makes the loop recheck isClosed at least twice a second,
					// so the writer exits soon after the shell closes.
					byte[] bytes = c.outbox.poll(500, TimeUnit.MILLISECONDS);
					if (bytes != null) c.stream.write(bytes);
				}
			} catch (Exception e) {
				// the reading task reports the end
			}
			return;
		}
		try {
			Socket socket = new Socket();
			socket.connect(new InetSocketAddress(c.host, c.port), 5000);
			// Creating the key handle or any step of the handshake may throw, and each such
			// failure is reported as a failed connect.
			c.adbConnection = AdbConnection.create(socket, c.dispatcher.acquireHandle().crypto);
			c.adbConnection.connect();
			c.stream = c.adbConnection.open("shell:");
		} catch (Exception e) {
			ShellUtil.close(c);
			c.dispatcher.onConnectFailed(c);
			return;
		}
		c.dispatcher.onConnected(c);
		// The writer starts only after stream is set, so its isClosed check never sees null.
		new Thread(new ConnectionTask(c, 1)).start();
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		try {
			while (true) {
				for (byte b : c.stream.read()) {
					// Bytes after the last newline stay in the buffer and are never reported, e.g.
					// reading "a\nb" and then closing yields the single line "a".
					if (b != '\n') line.write(b);
					else {
						c.dispatcher.onLine(c, line.toString(StandardCharsets.UTF_8));
						line.reset();
					}
				}
			}
		} catch (Exception e) {
			// adblib ends the read of a stream that the shell closed with an IOException too.
			if (c.stream.isClosed()) c.dispatcher.onFinished(c);
			else c.dispatcher.onError(c, new IOException(e));
		}
		c.dispatcher.onDisconnected(c);
	}
}
