package com.quamera.photoshake;

import com.quamera.ui.ResultCallback;

final class ExitConfirmCallback implements ResultCallback {
	final ExitClickListener owner;

	ExitConfirmCallback(ExitClickListener ownerActivity) {
		owner = ownerActivity;
	}

	@Override
	public final void onResult(int which) {
		if (which == 0) {
			owner.activity.finish();
		}
	}
}
