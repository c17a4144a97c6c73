/*
 * Shows the out-of-memory string as a long toast when run, so other threads can post it through
 * runOnUiThread.
 */
package com.quamera.photoshake;

import android.widget.Toast;

import com.quamera.photoshake_pro.R;

final class OutOfMemoryToastRunnable implements Runnable {
	final MainActivity activity;
	
	OutOfMemoryToastRunnable(MainActivity ownerActivity) {
		activity = ownerActivity;
	}
	
	@Override
	public final void run() {
		Toast.makeText(activity, R.string.out_of_memory, Toast.LENGTH_LONG).show();
	}
}
