/*
 * Finds hosts on the local /24 network that accept TCP on port 5555 and lists each once: the scan
 * task fans out one probe task per host on a 32-thread pool, and each probe that connects re-posts
 * itself to the main thread to update the list.
 */
package listeners;

import android.content.Context;
import android.net.wifi.WifiManager;
import com.dramerix.tnh.MainActivity;
import java.net.*;
import java.util.concurrent.*;

/** 10 scans the Wi-Fi /24 network, 11 tries an address, 12 lists it on the UI thread. */
public final class ScanRunnable implements Runnable {

	public int action;
	public MainActivity activity;
	public String address;

	public ScanRunnable(int action, MainActivity activity) {
		this.action = action;
		this.activity = activity;
	}

	public void run() {
		if (action == 10) {
			// The first octet is the lowest byte.
			int ip = ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
			// A zero address means the device has no Wi-Fi address, so nothing is scanned.
			if (ip == 0) return;
			ExecutorService pool = Executors.newFixedThreadPool(32);
			for (int host = 1; host < 255; host++) {
				ScanRunnable probe = new ScanRunnable(11, activity);
				probe.address = (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + host;
				pool.execute(probe);
			}
			// Queued probes still run, but run returns without waiting for them.
			pool.shutdown();
		} else if (action == 11) {
			try (Socket socket = new Socket()) {
				socket.connect(new InetSocketAddress(address, 5555), 300);
			} catch (Exception e) {
				return;
			}
			action = 12;
			activity.runOnUiThread(this);
		} else if (activity.seenAddresses.add(address)) {
			activity.items.add(address);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
