/*
 * On Yes, starts a LibrarySaveTask. The task takes no parameters, so an empty array is passed to
 * execute.
 */
package com.quamera.photoshake;

import com.quamera.ui.ResultCallback;

final class LibrarySaveConfirmListener implements ResultCallback {
	final LibrarySaveClickListener clickListener;

	LibrarySaveConfirmListener(final LibrarySaveClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onResult(int result) {
		if (result == ResultCallback.Yes) {
			new LibrarySaveTask(clickListener.shareView).execute(new Void[0]);
		}
	}
}
