/*
 * Opens a library file in MainActivity, landing on the Share tab.
 */
package com.quamera.photoshake;

import android.content.Intent;
import android.view.View;

import java.io.File;

final class ShareClickListener implements View.OnClickListener {
	final LibraryActivity activity;
	private final File file;

	ShareClickListener(LibraryActivity ownerActivity, File file) {
		activity = ownerActivity;
		this.file = file;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("load_from", file.getAbsolutePath());
		// The tab travels as the enum ordinal, 2 for Share, so reordering AppScreen changes what
		// is sent.
		intent.putExtra("tab_to_go", AppScreen.Share.ordinal());
		activity.startActivityForResult(intent, 2000);
	}
}
