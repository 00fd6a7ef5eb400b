/*
 * Binder that activities get from the shell service; it forwards listener removal to the service's
 * dispatcher and, when asked, stops the service if it holds no connections.
 */
package app.socket.events;

import android.os.Binder;
import com.dramerix.tnh.service.ShellService;
import app.socket.*;

public final class ServiceBinder extends Binder {

	public ShellService service;

	public ServiceBinder(ShellService service) {
		this.service = service;
	}

	public void removeListener(Connection connection, ConnectionListener listener) {
		service.dispatcher.removeListener(connection, listener);
	}

	public void removeNotificationAndStopIfIdle(Connection connection) {
		if (service.connections.isEmpty()) service.stopSelf();
	}
}
