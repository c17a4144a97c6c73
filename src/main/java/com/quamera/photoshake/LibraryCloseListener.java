/*
 * Finishes the library activity when the callback reports a result, whatever its value.
 */
package com.quamera.photoshake;

import com.quamera.ui.ResultCallback;

final class LibraryCloseListener implements ResultCallback {
	
	final LibraryActivity activity;
	
	LibraryCloseListener(LibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int result) {
		activity.finish();
	}
	
}
