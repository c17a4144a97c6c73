package com.quamera.photoshake.share;

/**
 * Receives the result of an asynchronous login, always on the UI thread.
 */
public interface ShareCallback {
	void onResult(ShareResult result);
}
