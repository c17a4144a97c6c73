/*
 * Saves the current document to the library off the UI thread: its XML goes to one file and a
 * thumbnail bitmap to another, both under the same new base path. onPreExecute shows a progress
 * dialog and onPostExecute closes it, then on success asks whether to open the library.
 */
package com.quamera.photoshake;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.quamera.common.AppUtils;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.Dialogs;

import java.io.IOException;

final class LibrarySaveTask extends AsyncTask {
	final ShareView shareView;
	private ProgressDialog progressDialog;

	LibrarySaveTask(final ShareView shareView) {
		this.shareView = shareView;
	}

	private Boolean saveToLibrary() {
		final String name = shareView.appModel.newLibraryPath();
		final String text = shareView.activity.getDocument().toXml();
		boolean written = true;
		try {
			AppUtils.writeStringToFile(text, name + ".xml");
		} catch (IOException e) {
			// A failed XML write is remembered, but the thumbnail is still attempted.
			written = false;
		}
		// The result reports both writes; for example, base path P yields P.xml and P.tmb.
		return shareView.activity.saveBitmap(name + ".tmb", 300) != null && written;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return saveToLibrary();
	}

	@Override
	protected final void onPostExecute(Object result) {
		final Boolean success = (Boolean)result;
		progressDialog.dismiss();
		// On failure the progress dialog just closes, with no message.
		if (success) {
			Dialogs.showDialog(shareView.activity,
				-1,
				R.string.save_to_lib_complete,
				DialogButtons.YesNo,
				new LibraryOpenConfirmListener(this));
		}
	}

	@Override
	protected final void onPreExecute() {
		final String title = shareView.getActivity().getResources().getString(
				R.string.saving);
		final String wait = shareView.getActivity().getResources().getString(
				R.string.wait);
		progressDialog = ProgressDialog.show(shareView.getActivity(), title,
			wait, true, false);

	}
}
