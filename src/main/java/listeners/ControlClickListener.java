/*
 * Sends one shell command for a control button: control 0 grants a package the permission to write
 * secure settings, and any other value uninstalls that package.
 */
package listeners;

import android.view.View;
import com.dramerix.tnh.FireTVActivity;

public final class ControlClickListener implements View.OnClickListener {

	public FireTVActivity activity;
	public int control;

	public ControlClickListener(FireTVActivity activity, int control) {
		this.activity = activity;
		this.control = control;
	}

	public void onClick(View view) {
		if (control == 0) activity.sendCommand("pm grant com.dramerix.lm android.permission.WRITE_SECURE_SETTINGS");
		else activity.sendCommand("pm uninstall com.dramerix.lm");
	}
}
