/*
 * Opens SettingsActivity for a result under request code 2000, the same code the library's open
 * and share listeners use.
 */
package com.quamera.photoshake;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	SettingsClickListener(MainActivity ownerActivity) { 
		activity = ownerActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, SettingsActivity.class);
		activity.startActivityForResult(intent, 2000);
	}
}
