/*
 * Shows a builder's text as a long toast; the text is read when run, so appends made before then
 * appear.
 */
package com.quamera.photoshake;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
	final MainActivity activity;
	private final StringBuilder message;
	
	ShowToastRunnable(MainActivity ownerActivity, StringBuilder messageToShow) {
		activity = ownerActivity;
		message = messageToShow;
	}
	
	@Override
	public final void run() {
		Toast.makeText(activity, message.toString(), Toast.LENGTH_LONG).show();
	}
}
