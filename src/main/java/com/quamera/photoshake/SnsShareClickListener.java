/*
 * Each social button click starts an SnsShareTask that writes a share file, passing the clicked
 * view so the task can tell the site.
 */
package com.quamera.photoshake;

import android.view.View;

final class SnsShareClickListener implements View.OnClickListener {
	final ShareView shareView;

	SnsShareClickListener(final ShareView shareView) {
		this.shareView = shareView;
	}

	@Override
	public final void onClick(View v) {
		new SnsShareTask(this, shareView, v).execute(new ShareTarget[] {ShareTarget.ForShare});
	}
}
