/*
 * Runs one network shell session to the device whose IP arrives in the IP_ADDRESS extra. onCreate
 * starts ShellService and onResume binds to it; once serviceBinder is set, connectTo reuses the
 * service's open Connection or opens a new one on a background thread. Connection events come back
 * through the service's dispatcher into the ConnectionListener methods. Those methods track the
 * connected flag, close the busy dialog and report results, while sendCommand queues text only
 * while connected. onPause and onStop unregister this activity, release the service notification
 * and unbind.
 */
package com.dramerix.tnh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;

import com.dramerix.tnh.service.ShellService;

import base.ActionRunnable;
import base.BaseActivity;

import insets.InsetsListener;

import util.ShellUtil;
import util.ViewHelper;

import listeners.ControlClickListener;
import listeners.ServiceConnectionImpl;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.socket.Connection;
import app.socket.ConnectionListener;
import app.socket.ConnectionTask;

import app.socket.events.ServiceBinder;

import handle.ConnectionHandle;

import dialogs.BusyDialog;
import dialogs.MessageDialog;

public class FireTVActivity extends BaseActivity implements ConnectionListener, View.OnClickListener {
	
	public Connection shellConnection;
	public Intent shellIntent;
	public ServiceBinder serviceBinder;
	public BusyDialog busyDialog;
	
    public static final int defaultMode = Activity.MODE_PRIVATE;
    public boolean connected;
    public String ipAddress;
    public final ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl(this);
    
    /**
     * Looks up an existing connection by the same host:port key that ShellService.connectionKey
     * builds, with the port fixed at 5555. On a miss it shows the busy dialog and registers the
     * service, then this activity, as listeners. It then runs ConnectionTask on its own thread so
     * the UI thread never waits on the socket. On a hit, only this activity is registered.
     */
    public final Connection connectTo(String ipAddress) {
        Connection shellConnection = serviceBinder.service.connections.get(ipAddress + ":5555");
        if (shellConnection == null) {
            busyDialog = new BusyDialog(this, null);
        	runOnUiThread(busyDialog);
            ShellService service = serviceBinder.service;
            shellConnection = new Connection(ipAddress, 5555, service.dispatcher);
            service.dispatcher.addListener(shellConnection, service);
            service.dispatcher.addListener(shellConnection, this);
			new Thread(new ConnectionTask(shellConnection, 0)).start();
        } else {
            serviceBinder.service.dispatcher.addListener(shellConnection, this);
        }
        return shellConnection;
    }

    public final void sendCommand(final String command) {
        if (connected && shellConnection != null) {
			// Each command is newline-terminated and queued on the outbox as UTF-8 bytes, so
			// "exit" becomes the five bytes e, x, i, t and a newline; commands sent before
			// onConnected or after a close are dropped.
			shellConnection.outbox.add(command.concat("\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_fire_tvactivity);
        ViewHelper.applyInsets(findViewById(R.id.main), new InsetsListener(1));
        shellIntent = new Intent(this, ShellService.class);
        // Started through the application context so the service isn't tied to this activity.
        // Binding happens in onResume.
        getApplicationContext().startService(shellIntent);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("IP_ADDRESS")) {
            ipAddress = intent.getStringExtra("IP_ADDRESS");
        }
    }

    @Override
    public final void onPause() {
        // Leaving the screen while connected ends the remote shell with exit and finishes the
        // activity instead of keeping it for a later resume.
        if (connected) {
            sendCommand("exit");
            finish();
        }
        if (serviceBinder != null && shellConnection != null) {
        	serviceBinder.removeNotificationAndStopIfIdle(shellConnection);
			serviceBinder.removeListener(shellConnection, this);
        }
        // A non-null busyDialog means the connection attempt has not reported back yet, so the
        // pending connection is closed and the dialog is posted once more before the field is
        // cleared.
        if (busyDialog != null) {
        	ShellUtil.close(shellConnection);
        	runOnUiThread(busyDialog);
        	busyDialog = null;
        }
        try {
            // unbindService throws when nothing is bound, so here the failure is only logged.
            if (shellIntent != null) getApplicationContext().unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

	@Override
	public final void onResume() {
		super.onResume();
		// The first resume only binds. No connection is opened until serviceBinder exists.
		if (serviceBinder == null) {
			getApplicationContext().bindService(shellIntent, serviceConnection, BIND_AUTO_CREATE);
			return;
		} else if (shellConnection != null) {
			// Drops this activity's listener from the previous connection before connectTo
			// registers it again.
			serviceBinder.removeListener(shellConnection, this);
		}
		shellConnection = connectTo(ipAddress);
	}

    @Override
    public final void onStop() {
		if (serviceBinder != null && shellConnection != null) {
			serviceBinder.removeNotificationAndStopIfIdle(shellConnection);
			serviceBinder.removeListener(shellConnection, this);
		}
		if (busyDialog != null) {
			ShellUtil.close(shellConnection);
		}
		try {
			if (shellIntent != null) getApplicationContext().unbindService(serviceConnection);
		} catch (IllegalArgumentException e) {
			// not bound
		}
		
		// Dismiss any dialogs still showing
		for (BusyDialog bd : BusyDialog.openBusyDialogs) bd.dialog.dismiss();
		BusyDialog.openBusyDialogs.clear();
		for (MessageDialog md : MessageDialog.openDialogs) md.dialog.dismiss();
		MessageDialog.openDialogs.clear();
		
        super.onStop();
    }

    @Override
    public final void onConnected(Connection handle) {
		if (busyDialog != null) {
			busyDialog.activity.runOnUiThread(busyDialog);
			busyDialog = null;
		}		
        // connected must be true before sendCommand runs, because sendCommand drops commands
        // otherwise; shellConnection is replaced by the handle the dispatcher reported.
        this.connected = true;
        this.shellConnection = handle;
        sendCommand("getprop ro.build.mktg.fireos");
        // The setup and uninstall controls get their listeners, modes 0 and 1, only once a session
        // is connected.
        findViewById(R.id.setup_lm).setOnClickListener(new ControlClickListener(this, 0));
        findViewById(R.id.uninstall_lm).setOnClickListener(new ControlClickListener(this, 1));
    }
        
    @Override
    public final void onConnectFailed(Connection handle) {
		if (busyDialog != null) {
			busyDialog.activity.runOnUiThread(busyDialog);
			busyDialog = null;
		}
        // A failed attempt leaves connected false and only reports that the shell is busy.
        MessageDialog.show(this, "Shell is Busy", getString(R.string.shell_busy));
    }

    @Override
    public final void onLine(Connection handle, String line) {
        // Each line is handed to the UI thread as ActionRunnable mode 2 rather than handled inside
        // the callback.
        runOnUiThread(new ActionRunnable(this, 2, line));
    }
    
    @Override
    public final void onFinished(Connection handle) {
        this.connected = false;
        MessageDialog.show(this, "Connection Closed", "The connection was gracefully closed.");
    }

    @Override
    public final void onError(Connection handle, IOException e) {
        this.connected = false;
        MessageDialog.show(this, "Connection Terminated", e.getMessage());
    }

    @Override
    public final void onDisconnected(Connection handle) {
		if (busyDialog != null) {
			busyDialog.activity.runOnUiThread(busyDialog);
			busyDialog = null;
		}
		this.connected = false;
        // The follow-up work for a disconnect, ActionRunnable mode 1, runs on a fresh thread
        // instead of the calling one.
        new Thread(new ActionRunnable(this, 1, handle)).start();
    }

    @Override
    public final ConnectionHandle acquireHandle() {
        return null;
    }

	@Override
	public void onClick(View view) {
	}
}
