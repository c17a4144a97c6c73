/*
 * Saves the image to the gallery through FileTask and shows a completion toast only when a file
 * was written.
 */
package com.quamera.photoshake;

import android.widget.Toast;

import com.quamera.photoshake_pro.R;

final class GallerySaveTask extends FileTask {
	final GallerySaveConfirmListener confirmListener;

	GallerySaveTask(final GallerySaveConfirmListener confirmListener, final ShareView shareView) {
		super(shareView);
		this.confirmListener = confirmListener;
	}

	@Override
	protected final void onPostExecute(Object path) {
		super.onPostExecute(path);
		// path is null when writing failed.
		if (path != null) {
			Toast.makeText(confirmListener.clickListener.shareView.getActivity(),
				R.string.saving_complete, Toast.LENGTH_SHORT).show();
		}
	}
}
