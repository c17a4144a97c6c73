package com.quamera.photoshake.share;

/**
 * Posts the photo with its caption as the message, and reports to the listener on this thread.
 */
final class FacebookUploadRunnable implements Runnable {
	private final FacebookClient client;
	private final String imagePath;
	private final String caption;
	private final ShareResultListener listener;

	FacebookUploadRunnable(FacebookClient client, String imagePath, String caption, ShareResultListener listener) {
		this.client = client;
		this.imagePath = imagePath;
		this.caption = caption;
		this.listener = listener;
	}

	@Override
	public final void run() {
		String photo = client.site.upload(imagePath, null, SiteConnection.part("caption", caption));
		listener.onResult(photo != null ? ShareResult.Success : ShareResult.UploadFailed);
	}
}
