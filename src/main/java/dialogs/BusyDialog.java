/*
 * Toggles an indeterminate progress dialog: the first run shows it and records it in a shared list
 * of open ones, and each later run dismisses it and removes it.
 */
package dialogs;

import android.app.*;
import java.util.ArrayList;

public final class BusyDialog implements Runnable {

	public static final ArrayList<BusyDialog> openBusyDialogs = new ArrayList<>();
	public Activity activity;
	public String message;
	public Dialog dialog;

	public BusyDialog(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		if (dialog == null) {
			dialog = ProgressDialog.show(activity, null, message, true);
			openBusyDialogs.add(this);
		} else {
			dialog.dismiss();
			openBusyDialogs.remove(this);
		}
	}
}
