package com.quamera.photoshake.share;

/**
 * Receives the result of an asynchronous login: on the UI thread from the web sites' clients, on
 * the login's own thread from CloudStorage.
 */
public interface ShareCallback {
	void onResult(ShareResult result);
}
