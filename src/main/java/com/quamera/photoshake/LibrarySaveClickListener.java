/*
 * On click, asks for a yes/no confirmation to save into the library; LibrarySaveConfirmListener
 * gets the answer.
 */
package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake_pro.R;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.Dialogs;

final class LibrarySaveClickListener implements View.OnClickListener {
	final ShareView shareView;

	LibrarySaveClickListener(final ShareView shareView) {
		this.shareView = shareView;
	}

	@Override
	public final void onClick(View v) {
		Dialogs.showDialog(shareView.getActivity(),
			-1,
			R.string.save_to_library,
			DialogButtons.YesNo,
			new LibrarySaveConfirmListener(this));
	}
}
