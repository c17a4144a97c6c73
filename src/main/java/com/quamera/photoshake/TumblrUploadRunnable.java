/*
 * Uploads the image and caption to Tumblr, saves the client's token after a successful upload, and
 * reports Success or UploadFailed to the activity.
 */
package com.quamera.photoshake;

import com.quamera.photoshake.share.ShareResult;

final class TumblrUploadRunnable implements Runnable {
	final WebShareActivity activity;
	private final String username;
	private final String password;

	TumblrUploadRunnable(final WebShareActivity activity, final String uname, final String pwd) {
		this.activity = activity;
		username = uname;
		password = pwd;
	}

	@Override
	public final void run() {
		// If either value is null, setCredentials is skipped and the client keeps whatever it
		// already holds.
		if (username != null && password != null) {
			activity.tumblrClient.setCredentials(username, password);
		}
		final boolean result = activity.tumblrClient.upload(activity.imagePath, activity.caption);
		if (result) {
			activity.prefs.setTumblrKey(activity.tumblrClient.getToken());
		}
		activity.onUploadResult(result ? ShareResult.Success : ShareResult.UploadFailed);
	}
}
