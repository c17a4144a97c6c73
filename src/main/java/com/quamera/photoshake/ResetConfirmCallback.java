/*
 * Returns to SelectPhoto on Yes to the reset warning; other answers leave the current tab.
 */
package com.quamera.photoshake;

import com.quamera.ui.ResultCallback;

final class ResetConfirmCallback implements ResultCallback {
	final ResetToSelectClickListener owner;
	
	ResetConfirmCallback(ResetToSelectClickListener ownerListener) {
		owner = ownerListener;
	}

	@Override
	public final void onResult(int which) {
		if (which == ResultCallback.Yes) {
			owner.activity.switchTab(AppScreen.SelectPhoto);
		}
	}
}
