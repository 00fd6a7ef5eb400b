/*
 * Starts the TV screen for an address passed as the IP_ADDRESS extra; a list tap uses the tapped
 * position as an index into the activity's items, so they must be in displayed order.
 */
package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.dramerix.tnh.*;

public final class ItemClickListener implements AdapterView.OnItemClickListener {

	public MainActivity activity;

	public ItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public static void open(MainActivity activity, String ipAddress) {
		activity.startActivity(new Intent(activity, FireTVActivity.class).putExtra("IP_ADDRESS", ipAddress));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		open(activity, activity.items.get(position));
	}
}
