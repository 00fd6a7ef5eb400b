/*
 * Once the shell service is bound, stores its binder on the TV screen and opens the connection to
 * the screen's address; losing the service clears only the binder.
 */
package listeners;

import android.content.*;
import android.os.IBinder;
import com.dramerix.tnh.FireTVActivity;
import app.socket.events.ServiceBinder;

public final class ServiceConnectionImpl implements ServiceConnection {

	public FireTVActivity activity;

	public ServiceConnectionImpl(FireTVActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName name, IBinder binder) {
		activity.serviceBinder = (ServiceBinder) binder;
		activity.shellConnection = activity.connectTo(activity.ipAddress);
	}

	public void onServiceDisconnected(ComponentName name) {
		activity.serviceBinder = null;
	}
}
