/*
 * Keeps the listeners registered for each connection and relays each event to all of them on the
 * calling thread, which for shell events is that connection's reader thread. Copy-on-write lists
 * let listeners be added or removed while an event is being delivered, and the key handle for a
 * new connection is borrowed from any listener that offers one.
 */
package app.socket.events;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.*;
import java.util.concurrent.*;
import app.socket.*;
import handle.ConnectionHandle;

public final class ConnectionEventDispatcher {

	public ConcurrentHashMap<Connection, List<ConnectionListener>> listeners = new ConcurrentHashMap<>();

	public void addListener(Connection connection, ConnectionListener listener) {
		// putIfAbsent creates the list at most once even if two threads register together.
		listeners.putIfAbsent(connection, new CopyOnWriteArrayList<>());
		listeners.get(connection).add(listener);
		// A listener added after the stream is open, such as a second screen joining a live
		// connection, gets onConnected at once instead of missing it.
		if (connection.stream != null) listener.onConnected(connection);
	}

	public void removeListener(Connection connection, ConnectionListener listener) {
		listeners.get(connection).remove(listener);
	}

	public void onConnected(Connection handle) {
		for (ConnectionListener listener : listeners.get(handle)) listener.onConnected(handle);
	}

	public void onConnectFailed(Connection handle) {
		for (ConnectionListener listener : listeners.get(handle)) listener.onConnectFailed(handle);
	}

	public void onLine(Connection handle, String line) {
		for (ConnectionListener listener : listeners.get(handle)) listener.onLine(handle, line);
	}

	public void onFinished(Connection handle) {
		for (ConnectionListener listener : listeners.get(handle)) listener.onFinished(handle);
	}

	public void onError(Connection handle, IOException e) {
		for (ConnectionListener listener : listeners.get(handle)) listener.onError(handle, e);
	}

	public void onDisconnected(Connection handle) {
		for (ConnectionListener listener : listeners.get(handle)) listener.onDisconnected(handle);
	}

	public ConnectionHandle acquireHandle() throws NoSuchAlgorithmException {
		// Takes the first non-null handle from any listener of any connection, in the map's
		// unspecified order; only when none offers one is a new key pair generated.
		for (List<ConnectionListener> list : listeners.values()) {
			for (ConnectionListener listener : list) {
				ConnectionHandle handle = listener.acquireHandle();
				if (handle != null) return handle;
			}
		}
		return new ConnectionHandle();
	}
}
