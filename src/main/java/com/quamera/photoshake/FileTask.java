package com.quamera.photoshake;

import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import com.quamera.photoshake_pro.R;

import java.io.File;

/**
 * Base task for gallery, share and wallpaper output. The photos' decoded bitmaps are unloaded
 * from onPreExecute until onPostExecute: the export render decodes each photo again at output
 * size, so the memory goes to that render.
 */
class FileTask extends AsyncTask {
	final ShareView owner;
	private ProgressDialog progressDialog;

	FileTask(final ShareView owner) {
		this.owner = owner;
	}

	/**
	 * Saves or shares the image to a file and returns the file, or renders a
	 * bitmap when no file is used (wallpaper).
	 */
	@Override
	protected Object doInBackground(Object... params) {
		final ShareTarget target = ((ShareTarget[])params)[0];
		File path = null;
		Object output = null;
		// Screen width is kept only for ForWallpaper; the other targets use their configured
		// widths.
		int width = owner.activity.getResources().getDisplayMetrics().widthPixels;
		if (target == ShareTarget.ForSave) {
			path = owner.appModel.newPhotoshakeFile();
			width = owner.appModel.getSaveImageWidth();
		} else if (target == ShareTarget.ForShare) {
			path = owner.appModel.newWebshareFile();
			width = owner.appModel.getShareImageWidth();
		}
		// Without a file path the rendered Bitmap is returned in place of a File.
		if (path != null) {
			boolean success = false;
			final String fileName = path.getAbsolutePath();
			if (owner.activity.saveBitmap(fileName, width) != null) {
				success = true;
			}
			if (success) {
				if (target == ShareTarget.ForSave) {
					// Only gallery saves are scanned; the connection is kept on the owner so the
					// client can disconnect it.
					owner.scanner = new MediaScannerConnection(owner.activity, new SavedFileScanClient(this, fileName));
					owner.scanner.connect();
				}
			}
			if (success == false) {
				path = null;
			}
			output = path;
		} else {
			output = owner.activity.renderBitmap(width);
		}
		return output;
	}

	@Override
	protected void onPostExecute(Object result) {
		progressDialog.dismiss();
		owner.activity.getDocument().getImages().loadAll();
	}

	@Override
	protected void onPreExecute() {
		owner.activity.getDocument().getImages().unloadAll();
		final String title = owner.getActivity().getResources().getString(
				R.string.saving);
		final String wait = owner.getActivity().getResources().getString(
				R.string.wait);
		progressDialog = ProgressDialog.show(owner.getActivity(), title, wait,
			true, false);

	}
}
