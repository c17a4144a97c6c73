/*
 * On click, starts an ExportTask that writes the image as a share file and then offers it to other
 * apps.
 */
package com.quamera.photoshake;

import android.view.View;

final class ExportClickListener implements View.OnClickListener {
	final ShareView shareView;

	ExportClickListener(final ShareView shareView) {
		this.shareView = shareView;
	}

	@Override
	public final void onClick(View v) {
		new ExportTask(this, shareView).execute(new ShareTarget[] {ShareTarget.ForShare});
	}
}
