package com.quamera.photoshake;

import com.quamera.ui.ResultCallback;

final class LayoutConfirmCallback implements ResultCallback {
	final EditShareClickListener owner;

	LayoutConfirmCallback(EditShareClickListener ownerActivity) {
		owner = ownerActivity;
	}

	@Override
	public final void onResult(int which) {
		if (which == 0) {
			owner.activity.showPreviewDialog(false);
		}
	}
}
