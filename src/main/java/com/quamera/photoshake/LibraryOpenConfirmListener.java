/*
 * After a library save, opens the LibraryActivity screen if the user answers Yes; any other answer
 * leaves the current screen as it is.
 */
package com.quamera.photoshake;

import android.content.Intent;

import com.quamera.ui.ResultCallback;

final class LibraryOpenConfirmListener implements ResultCallback {
	final LibrarySaveTask task;

	LibraryOpenConfirmListener(final LibrarySaveTask task) {
		this.task = task;
	}

	@Override
	public final void onResult(int result) {
		if (result == ResultCallback.Yes) {
			final Intent intent = new Intent(task.shareView.activity,
					LibraryActivity.class);
			task.shareView.activity.startActivity(intent);
		}
	}
}
