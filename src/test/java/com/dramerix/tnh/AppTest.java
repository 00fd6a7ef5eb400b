package com.dramerix.tnh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import accessibility.CollectionItemHolder;
import android.content.*;
import android.net.wifi.*;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo.CollectionItemInfo;
import android.widget.*;
import com.dramerix.tnh.service.ShellService;
import java.net.*;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	static final String TV = "127.0.0.2";
	static Process fireTV;
	ShellService service;

	@BeforeClass
	public static void startFireTV() throws Exception {
		fireTV = new ProcessBuilder("python3", "stubs/adbd.py", TV).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Blocks until the script writes its first byte, so no test dials before the daemon
		// listens.
		fireTV.getInputStream().read(); // "listening"
	}

	@AfterClass
	public static void stopFireTV() {
		fireTV.destroy();
	}

	@Before
	public void bindService() {
		service = Robolectric.buildService(ShellService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(service, ShellService.class), service.binder);
	}

	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Polls for up to 400 × 50 ms, about 20 s, draining the main looper each time so posted UI
		// work runs; the final assert fails the test if time runs out.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static ActivityController<FireTVActivity> screen(String address) {
		return Robolectric.buildActivity(FireTVActivity.class, new Intent(RuntimeEnvironment.getApplication(), FireTVActivity.class).putExtra("IP_ADDRESS", address)).setup();
	}

	static FireTVActivity open(String address, String output) throws Exception {
		FireTVActivity activity = screen(address).get();
		// Waits until the busy dialog is cleared and the output view holds exactly the expected
		// text.
		idleUntil(() -> activity.busyDialog == null && output(activity).equals(output));
		return activity;
	}

	static String output(FireTVActivity activity) {
		return ((TextView) activity.findViewById(R.id.output)).getText().toString();
	}

	static ShadowAlertDialog dialog(String title) throws Exception {
		idleUntil(() -> title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void startsListsTheWifiNetworksFireTVOnceAndOpensItOrATypedAddress() throws Exception {
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		idleUntil(() -> !activity.items.isEmpty());
		activity.findViewById(R.id.refresh_firetv).performClick();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		// After a second scan the address is still listed once.
		assertEquals(Arrays.asList(TV), activity.items);
		((ListView) activity.findViewById(R.id.firetv_list)).performItemClick(null, 0, 0);
		assertEquals(TV, shadowOf(activity).getNextStartedActivity().getStringExtra("IP_ADDRESS"));

		EditText manualIp = activity.findViewById(R.id.manual_ip);
		// A lone space trims to empty, so the field shows an error and no screen starts.
		manualIp.setText(" ");
		activity.findViewById(R.id.connect_btn).performClick();
		assertNotNull(manualIp.getError());
		assertNull(shadowOf(activity).getNextStartedActivity());
		manualIp.setText(" 127.0.0.9");
		activity.findViewById(R.id.connect_btn).performClick();
		assertEquals("127.0.0.9", shadowOf(activity).getNextStartedActivity().getStringExtra("IP_ADDRESS"));
	}

	@Test
	public void showsTheVersionRunsTheControlsOnAReusedConnectionAndExits() throws Exception {
		FireTVActivity first = open(TV, "7.6.6.8\n");
		FireTVActivity second = open(TV, "7.6.6.8\n");
		// The second screen joins the first screen's live connection instead of dialling again.
		assertSame(first.shellConnection, second.shellConnection);
		second.findViewById(R.id.setup_lm).performClick();
		second.findViewById(R.id.uninstall_lm).performClick();
		// The grant prints nothing and the first uninstall prints Success; the second uninstall
		// fails because the package is gone.
		idleUntil(() -> output(second).equals("7.6.6.8\nSuccess\n"));
		second.findViewById(R.id.uninstall_lm).performClick();
		idleUntil(() -> output(second).endsWith("Success\nFailure [not installed: com.dramerix.lm]\n"));
		// exit ends the shell, so the stream closes normally and the service, left with no
		// connections, stops itself.
		second.sendCommand("exit");
		dialog("Connection Closed");
		assertTrue(service.connections.isEmpty());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void showsShellIsBusyWhereNoFireTVAnswersAndDialsAgainAfterAPause() throws Exception {
		// The socket lets the TCP connect through but nothing ever answers, so the adb handshake
		// stalls and the screen stays busy.
		ServerSocket silentTV = new ServerSocket(5555, 1, InetAddress.getByName("127.0.0.4"));
		ActivityController<FireTVActivity> tv = screen("127.0.0.4");
		android.app.Dialog pending = tv.get().busyDialog.dialog;
		// Pausing and resuming drops the pending busy dialog and shows a new one while the screen
		// dials again.
		tv.pause().resume();
		assertFalse(pending.isShowing());
		assertTrue(tv.get().busyDialog.dialog.isShowing());
		// Closing the socket breaks the stalled handshake, which shows the Shell is Busy message.
		silentTV.close();
		assertEquals(tv.get().getString(R.string.shell_busy), dialog("Shell is Busy").getMessage());
	}

	@Test
	public void obtainWrapsAPlatformItem() {
		// Arguments are selected, row index, row span, column index and column span, as the
		// assertion reads them back.
		CollectionItemInfo info = (CollectionItemInfo) CollectionItemHolder.obtain(true, 1, 2, 3, 4).info;
		assertEquals(Arrays.asList(1, 2, 3, 4, true), Arrays.asList(info.getRowIndex(), info.getRowSpan(), info.getColumnIndex(), info.getColumnSpan(), info.isSelected()));
	}
}
