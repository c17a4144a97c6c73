package com.quamera.photoshake;

import android.util.Pair;

import com.quamera.common.BackgroundTask;

final class CredentialsCallbackAdapter implements LoginCallback {
	final WebShareActivity activity;
	private final BackgroundTask task;

	CredentialsCallbackAdapter(final WebShareActivity activity, final BackgroundTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void onLogin(String username, String password) {
		// A Pair is passed so a worker such as BloggerLoginTask reads it as user name and
		// password, not a token.
		task.execute(new Pair<String, String>(username, password));
	}
}
