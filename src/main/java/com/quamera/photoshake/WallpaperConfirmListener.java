/*
 * On Yes, starts a WallpaperTask with the ForWallpaper target, so FileTask renders a bitmap
 * instead of writing a file.
 */
package com.quamera.photoshake;

import com.quamera.ui.ResultCallback;

final class WallpaperConfirmListener implements ResultCallback {
	final WallpaperClickListener clickListener;

	WallpaperConfirmListener(final WallpaperClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onResult(int result) {
		if (result == ResultCallback.Yes) {
			new WallpaperTask(this, clickListener.shareView).execute(new ShareTarget[] {ShareTarget.ForWallpaper});
		}
	}
}
