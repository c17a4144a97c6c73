/*
 * Sends the exported file to another app: after the base FileTask writes it, a chooser opens for a
 * send intent that carries the file as its stream.
 */
package com.quamera.photoshake;

import android.content.Intent;
import android.net.Uri;

import com.quamera.photoshake_pro.R;

import java.io.File;

final class ExportTask extends FileTask {
	final ExportClickListener clickListener;

	ExportTask(final ExportClickListener clickListener, final ShareView shareView) {
		super(shareView);
		this.clickListener = clickListener;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The base call runs first, which closes the progress dialog and reloads the images.
		super.onPostExecute(result);
		// A null result means the file could not be written, so no chooser opens.
		if (result != null) {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpg");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] {""});
			intent.putExtra(Intent.EXTRA_SUBJECT, "Picture for you");
			intent.putExtra(Intent.EXTRA_TEXT, "Created with Photoshake for Android");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile((File)result));
			final String title = clickListener.shareView.getActivity().getString(R.string.export_to);
			clickListener.shareView.getActivity().startActivity(
				Intent.createChooser(intent, title));
		}
	}
}
