/*
 * On click, asks for a yes/no confirmation before saving to the gallery;
 * GallerySaveConfirmListener gets the answer.
 */
package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake_pro.R;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.Dialogs;

final class GallerySaveClickListener implements View.OnClickListener {
	final ShareView shareView;

	GallerySaveClickListener(final ShareView shareView) {
		this.shareView = shareView;
	}

	@Override
	public final void onClick(View v) {
		Dialogs.showDialog(shareView.getActivity(),
			-1,
			R.string.save_to_gallery,
			DialogButtons.YesNo,
			new GallerySaveConfirmListener(this));
	}
}
