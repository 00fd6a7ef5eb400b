/*
 * Bound service that owns the shared ConnectionEventDispatcher and a map of open connections keyed
 * host:port. FireTVActivity.connectTo registers it as a listener on each new connection. It adds
 * the connection to the map on onConnected, removes it on onFinished or onError, and stops itself
 * once the map is empty.
 */
package com.dramerix.tnh.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;
import java.util.HashMap;

import app.socket.Connection;
import app.socket.ConnectionListener;

import app.socket.events.ConnectionEventDispatcher;
import app.socket.events.ServiceBinder;

import handle.ConnectionHandle;

public class ShellService extends Service implements ConnectionListener {
    
	public final ServiceBinder binder = new ServiceBinder(this);
    public final ConnectionEventDispatcher dispatcher = new ConnectionEventDispatcher();
    public final HashMap<String, Connection> connections = new HashMap<>();
    
    public static String connectionKey(Connection handle) {
    	return handle.host + ":" + handle.port;
    }

	@Override
    public final void onLine(Connection handle, String line) {
    }

	@Override
    public final void onConnected(Connection handle) {
		// Only connections that actually connect enter the map, so connectTo can never reuse a
		// failed attempt.
		connections.put(connectionKey(handle), handle);
    }
    
    @Override
    public final void onConnectFailed(Connection handle) {
    }

	@Override
    public final void onFinished(Connection handle) {
		connections.remove(connectionKey(handle));
        // Stopping when the last entry is removed ends the service that FireTVActivity.onCreate
        // started; onDisconnected alone leaves the entry in place.
        if (connections.isEmpty()) stopSelf();
    }

    @Override
    public final void onError(Connection handle, IOException e) {
    	connections.remove(connectionKey(handle));
        if (connections.isEmpty()) stopSelf();
    }
    
	@Override
    public final void onDisconnected(Connection handle) {
    }
	
    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

	@Override
	public final ConnectionHandle acquireHandle() {
		return null;
	}
}
