package com.quamera.photoshake.share;

/**
 * Receives the result of an asynchronous upload, on the thread that did the upload.
 */
public interface ShareResultListener {
	void onResult(ShareResult result);
}
