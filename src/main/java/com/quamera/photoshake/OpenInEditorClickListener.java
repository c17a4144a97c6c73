/*
 * Opens a library file in MainActivity by passing its absolute path as load_from, for a result
 * under request code 2000; ShareClickListener does the same and also asks for the Share tab.
 */
package com.quamera.photoshake;

import android.content.Intent;
import android.view.View;

import java.io.File;

final class OpenInEditorClickListener implements View.OnClickListener {
	final LibraryActivity activity;
	private final File file;
	
	OpenInEditorClickListener(LibraryActivity ownerActivity, File file) {
		activity = ownerActivity;
		this.file = file;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("load_from", file.getAbsolutePath());
		activity.startActivityForResult(intent, 2000);
	}
}
