/*
 * One task for the TV screen: action 1 closes the connection given as value, and any other action
 * appends value and a newline to the output view.
 */
package base;

import android.widget.TextView;
import com.dramerix.tnh.*;
import app.socket.Connection;
import util.ShellUtil;

public final class ActionRunnable implements Runnable {

	public FireTVActivity activity;
	public int action;
	public Object value;

	public ActionRunnable(FireTVActivity activity, int action, Object value) {
		this.activity = activity;
		this.action = action;
		this.value = value;
	}

	public void run() {
		// A null value is tolerated by the close, and the append branch touches a view, so the
		// task has to run on the main thread.
		if (action == 1) ShellUtil.close((Connection) value);
		else ((TextView) activity.findViewById(R.id.output)).append(value + "\n");
	}
}
