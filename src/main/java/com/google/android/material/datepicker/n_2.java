package com.google.android.material.datepicker;

import android.view.View;
import androidx.activity.d_2;
import com.dramerix.tnh.MainActivity;

public final class n_2 implements View.OnClickListener {

	public MainActivity activity;

	public n_2(int action, MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		new Thread(new d_2(10, activity)).start();
	}
}
