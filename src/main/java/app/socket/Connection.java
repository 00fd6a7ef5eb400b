/*
 * Holds one shell connection's state, shared by its reader and writer threads: the target host and
 * port, the dispatcher for its events, a queue of outgoing bytes, and the adb link and shell
 * stream; close shuts the link only if one was made.
 */
package app.socket;

import com.tananaev.adblib.*;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import app.socket.events.ConnectionEventDispatcher;

public final class Connection {

	public String host;
	public int port;
	public ConnectionEventDispatcher dispatcher;
	public final LinkedBlockingQueue<byte[]> outbox = new LinkedBlockingQueue<>();
	public AdbConnection adbConnection;
	public volatile AdbStream stream;

	public Connection(String host, int port, ConnectionEventDispatcher dispatcher) {
		this.host = host;
		this.port = port;
		this.dispatcher = dispatcher;
	}

	public void close() throws IOException {
		if (adbConnection != null) adbConnection.close();
	}
}
