/*
 * Reads the typed IP address when the view is clicked and either marks the empty field with an
 * error or hands the address to ItemClickListener.open.
 */
package listeners;

import android.view.View;
import android.widget.EditText;
import com.dramerix.tnh.MainActivity;

public final class ConnectClickListener implements View.OnClickListener {

	public MainActivity activity;
	public EditText manualIp;

	public ConnectClickListener(MainActivity activity, EditText manualIp) {
		this.activity = activity;
		this.manualIp = manualIp;
	}

	public void onClick(View view) {
		String ipAddress = manualIp.getText().toString().trim();
		// Trimming first means input of only spaces counts as empty.
		if (ipAddress.isEmpty()) manualIp.setError("Enter an IP address");
		else ItemClickListener.open(activity, ipAddress);
	}
}
