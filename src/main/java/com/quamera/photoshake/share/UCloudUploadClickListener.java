/*
 * Forwards a click on the view it is set on to the handler's start method, nothing more.
 */
package com.quamera.photoshake.share;

import android.view.View;

final class UCloudUploadClickListener implements View.OnClickListener {
	private final UCloudShareHandler handler;

	UCloudUploadClickListener(UCloudShareHandler handler) {
		this.handler = handler;
	}

	public final void onClick(View view) {
		handler.start();
	}
}
