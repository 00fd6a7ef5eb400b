/*
 * Receives a connection's lifecycle and output events from its dispatcher; acquireHandle may
 * return a key handle, or null to let another listener supply one.
 */
package app.socket;

import java.io.IOException;
import handle.ConnectionHandle;

public interface ConnectionListener {
	void onConnected(Connection handle);
	void onConnectFailed(Connection handle);
	void onLine(Connection handle, String line);
	void onFinished(Connection handle);
	void onError(Connection handle, IOException e);
	void onDisconnected(Connection handle);
	ConnectionHandle acquireHandle();
}
