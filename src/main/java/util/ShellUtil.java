/*
 * Closes a connection if there is one, swallowing any failure on close.
 */
package util;

import app.socket.Connection;

public final class ShellUtil {

	public static void close(Connection connection) {
		try {
			if (connection != null) connection.close();
		} catch (Exception e) {
		}
	}
}
