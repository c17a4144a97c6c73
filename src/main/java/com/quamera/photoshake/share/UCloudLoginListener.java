package com.quamera.photoshake.share;

/**
 * Called on the login's own thread (the background task, or the one that finishes the browser
 * sign-in), so the upload may use the network here.
 */
final class UCloudLoginListener implements ShareCallback {
	private final UCloudShareHandler handler;

	UCloudLoginListener(UCloudShareHandler handler) {
		this.handler = handler;
	}

	public final void onResult(ShareResult result) {
		handler.activity.onUploadResult(result == ShareResult.Success ? handler.uploadImage() : result);
	}
}
