/*
 * On click, asks for a yes/no confirmation to set the image as wallpaper; WallpaperConfirmListener
 * handles the answer.
 */
package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake_pro.R;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.Dialogs;

final class WallpaperClickListener implements View.OnClickListener {
	final ShareView shareView;

	WallpaperClickListener(final ShareView shareView) {
		this.shareView = shareView;
	}

	@Override
	public final void onClick(View v) {
		Dialogs.showDialog(shareView.activity,
			-1,
			R.string.set_as_wallpaper,
			DialogButtons.YesNo,
			new WallpaperConfirmListener(this));
	}
}
