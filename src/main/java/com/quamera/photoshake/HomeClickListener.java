/*
 * On every click, plays the activity's click sound, but only when a player exists and the model
 * reports sound as audible, then opens LibraryActivity.
 */
package com.quamera.photoshake;

import android.content.Intent;
import android.view.View;

final class HomeClickListener implements View.OnClickListener {
	
	final HomeActivity activity;
	
	HomeClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(activity.model.isSoundAudible() && activity.player != null) {
			activity.player.start();
		}
		Intent intent = new Intent(activity, LibraryActivity.class);
		activity.startActivity(intent);
	}
	
}
