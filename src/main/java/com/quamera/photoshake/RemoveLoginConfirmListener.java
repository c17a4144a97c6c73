/*
 * On Yes, clears the stored keys from the app preferences and shows a toast; any other answer
 * keeps them.
 */
package com.quamera.photoshake;

import android.widget.Toast;

import com.quamera.photoshake_pro.R;
import com.quamera.ui.ResultCallback;

final class RemoveLoginConfirmListener implements ResultCallback {
	final RemoveLoginClickListener clickListener;

	RemoveLoginConfirmListener(final RemoveLoginClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onResult(final int result) {
		if (result == ResultCallback.Yes) {
			clickListener.activity.prefs.clearKeys();
			Toast.makeText(clickListener.activity,
				R.string.remove_login_info,
				Toast.LENGTH_SHORT).show();
		}
	}

}
