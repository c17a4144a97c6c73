/*
 * Switches MainActivity to SelectPhoto on Yes; it holds the activity directly, unlike
 * ResetConfirmCallback, which reaches it through its listener.
 */
package com.quamera.photoshake;

import com.quamera.ui.ResultCallback;

final class SelectPhotoConfirmCallback implements ResultCallback {
	final MainActivity activity;

	SelectPhotoConfirmCallback(MainActivity ownerActivity) {
		activity = ownerActivity;
	}

	@Override
	public final void onResult(int which) {
		if (which == ResultCallback.Yes) {
			activity.switchTab(AppScreen.SelectPhoto);
		}
	}
}
