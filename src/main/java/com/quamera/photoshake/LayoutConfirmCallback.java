/*
 * On Yes to the select-layout question, opens the preview dialog with false; any other answer
 * leaves the tab as it is.
 */
package com.quamera.photoshake;

import com.quamera.ui.ResultCallback;

final class LayoutConfirmCallback implements ResultCallback {
	final EditShareClickListener owner;

	LayoutConfirmCallback(EditShareClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int which) {
		if (which == ResultCallback.Yes) {
			owner.activity.showPreviewDialog(false);
		}
	}
}
