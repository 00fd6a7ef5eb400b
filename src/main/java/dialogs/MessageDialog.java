/*
 * Shows a titled message with an OK button that just dismisses it; show can be called on any
 * thread and posts the work to the main thread, where run displays the dialog and records it among
 * open ones.
 */
package dialogs;

import android.app.*;
import java.util.ArrayList;

public final class MessageDialog implements Runnable {

	public static final ArrayList<MessageDialog> openDialogs = new ArrayList<>();
	public AlertDialog.Builder builder;
	public AlertDialog dialog;

	public MessageDialog(AlertDialog.Builder builder) {
		this.builder = builder;
	}

	public static void show(Activity activity, String title, String message) {
		activity.runOnUiThread(new MessageDialog(new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null)));
	}

	public void run() {
		dialog = builder.show();
		openDialogs.add(this);
	}
}
