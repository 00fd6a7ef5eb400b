/*
 * Sets up the device list screen: a list view, a manual address field with a connect button, a
 * refresh button and a swipe-to-refresh layout, each handing this activity to its own listener.
 * The list view reads straight from items through an ArrayAdapter, and discovery runs in
 * ScanRunnable on a background thread started at creation.
 */
package com.dramerix.tnh;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.activity.EdgeToEdge;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseActivity;

import insets.InsetsListener;

import util.ViewHelper;

import listeners.ConnectClickListener;
import listeners.ItemClickListener;
import listeners.RefreshClickListener;
import listeners.RefreshListener;
import listeners.ScanRunnable;

import java.util.ArrayList;
import java.util.HashSet;

public class MainActivity extends BaseActivity {

    public static final int defaultMode = Activity.MODE_PRIVATE;
    /**
     * items is the adapter's backing list, so entries added here appear only after
     * notifyDataSetChanged is called on the adapter from the UI thread.
     */
    public final ArrayList<String> items = new ArrayList<>();
    public final HashSet<String> seenAddresses = new HashSet<>();
    public ArrayAdapter<String> adapter;
	
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        ViewHelper.applyInsets(findViewById(R.id.main), new InsetsListener(2));
        ListView firetvList = findViewById(R.id.firetv_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        firetvList.setAdapter(adapter);
        firetvList.setOnItemClickListener(new ItemClickListener(this));

        EditText manualIp = findViewById(R.id.manual_ip);
        Button connectBtn = findViewById(R.id.connect_btn);
        connectBtn.setOnClickListener(new ConnectClickListener(this, manualIp));

        findViewById(R.id.refresh_firetv).setOnClickListener(new RefreshClickListener(4, this));

        final SwipeRefreshLayout swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this, swipeRefresh));

        // Scanning starts immediately on its own thread so onCreate returns without waiting for
        // it.
        new Thread(new ScanRunnable(10, this)).start();
    }
    
}
