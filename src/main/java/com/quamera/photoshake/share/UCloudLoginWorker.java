/*
 * Starts the cloud storage login on the background task's thread and hands its result to a
 * UCloudLoginListener.
 */
package com.quamera.photoshake.share;

import com.quamera.common.Worker;

final class UCloudLoginWorker implements Worker {
	private final UCloudShareHandler handler;

	UCloudLoginWorker(UCloudShareHandler handler) {
		this.handler = handler;
	}

	public final Object doInBackground(Object input) {
		handler.storage.login(handler.activity, new UCloudLoginListener(handler));
		// Returns nothing; onComplete ignores it.
		return null;
	}

	/**
	 * The result is shown by the login listener.
	 */
	public final void onComplete(Object result) {
	}
}
