/*
 * Finishes the activity on Yes to the exit warning; any other answer keeps it open.
 */
package com.quamera.photoshake;

import com.quamera.ui.ResultCallback;

final class ExitConfirmCallback implements ResultCallback {
	final ExitClickListener owner;

	ExitConfirmCallback(ExitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int which) {
		if (which == ResultCallback.Yes) {
			owner.activity.finish();
		}
	}
}
