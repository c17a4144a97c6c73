/*
 * Asks before removing a library item; on Yes, ConfirmRemoveCallback deletes the image and
 * thumbnail files given here and removes the pager's current page.
 */
package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake_pro.R;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.Dialogs;

import java.io.File;

final class RemoveClickListener implements View.OnClickListener {
	final LibraryActivity activity;
	private final File imageFile;
	private final File thumbFile;
	
	RemoveClickListener(LibraryActivity ownerActivity, File imageFile, File thumbFile) {
		activity = ownerActivity;
		this.imageFile = imageFile;
		this.thumbFile = thumbFile;
	}

	@Override
	public final void onClick(View v) {
		Dialogs.showDialog(activity, -1, R.string.remove_from_library, 
	    		DialogButtons.YesNo, new ConfirmRemoveCallback(this, imageFile, thumbFile));
	}
}
