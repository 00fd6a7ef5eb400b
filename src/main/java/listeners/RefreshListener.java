/*
 * Handles a swipe-to-refresh by starting a subnet scan on a background thread and hiding the
 * spinner at once; found addresses appear later as probes answer.
 */
package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dramerix.tnh.MainActivity;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	public MainActivity activity;
	public SwipeRefreshLayout swipeRefresh;

	public RefreshListener(MainActivity activity, SwipeRefreshLayout swipeRefresh) {
		this.activity = activity;
		this.swipeRefresh = swipeRefresh;
	}

	public void onRefresh() {
		new Thread(new ScanRunnable(10, activity)).start();
		swipeRefresh.setRefreshing(false);
	}
}
