/*
 * Saves an edited library title when its field loses focus, via LibraryActivity.saveTitle with the
 * back view and file fixed at construction; gaining focus does nothing, and the view must be an
 * EditText.
 */
package com.quamera.photoshake;

import android.view.View;
import android.widget.EditText;

import java.io.File;

final class RenameFocusListener implements View.OnFocusChangeListener {
	final LibraryActivity activity;
	private final LibraryActivity.BackView renameBackView;
	private final File queryFile;
	
	RenameFocusListener(LibraryActivity ownerActivity, LibraryActivity.BackView backViewToRename, File fileToRename) {
		activity = ownerActivity;
		renameBackView = backViewToRename;
		queryFile = fileToRename;
	}

	@Override
	public final void onFocusChange(View title, boolean hasFocus) {
		if (!hasFocus)
			LibraryActivity.saveTitle(activity, (EditText)title, renameBackView, queryFile);
	}
}
