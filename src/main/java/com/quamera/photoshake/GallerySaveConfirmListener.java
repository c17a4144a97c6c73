/*
 * On a Yes answer, starts a GallerySaveTask with the ForSave target; any other answer does
 * nothing.
 */
package com.quamera.photoshake;

import com.quamera.ui.ResultCallback;

final class GallerySaveConfirmListener implements ResultCallback {
	final GallerySaveClickListener clickListener;

	GallerySaveConfirmListener(final GallerySaveClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onResult(int result) {
		if (result == ResultCallback.Yes) {
			new GallerySaveTask(this, clickListener.shareView)
				.execute(new ShareTarget[] {ShareTarget.ForSave});
		}
	}
}
