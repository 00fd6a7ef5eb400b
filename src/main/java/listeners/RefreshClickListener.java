/*
 * Starts a fresh subnet scan on a new thread for each click, since network probes cannot run on
 * the main thread.
 */
package listeners;

import android.view.View;
import com.dramerix.tnh.MainActivity;

public final class RefreshClickListener implements View.OnClickListener {

	public MainActivity activity;

	public RefreshClickListener(int action, MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		new Thread(new ScanRunnable(10, activity)).start();
	}
}
