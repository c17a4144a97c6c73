/*
 * Passes credentials entered at a login prompt straight on to the activity's Tumblr upload.
 */
package com.quamera.photoshake;

final class CredentialsForwarder implements LoginCallback {
	final WebShareActivity activity;

	CredentialsForwarder(final WebShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLogin(String username, String password) {
		activity.uploadToTumblr(username, password);
	}
}
