package com.quamera.photoshake.share;

import android.app.Activity;

import com.quamera.photoshake_pro.R;

/**
 * Site 3: a login that gives a token, kept as the key, and photo uploads with a title and a
 * description.
 */
public final class FlickrClient implements SiteAccount {
	private final SiteConnection site = new SiteConnection("flickr");

	/** Answers on the UI thread; a null key asks for a name and password. */
	public final void login(Activity activity, String key, ShareCallback callback) {
		new SiteLogin(activity, this, R.string.login_flickr, callback).start(key);
	}

	@Override
	public final ShareResult login(String user, String password) {
		return site.login(user, password);
	}

	@Override
	public final ShareResult loginWithKey(String key) {
		return site.loginWithToken(key);
	}

	public final String getKey() {
		return site.token;
	}

	/** Blocks until the site answered. */
	public final boolean uploadPhoto(String imagePath, UploadParams params) {
		return site.upload(imagePath, null, SiteConnection.part("title", params.title),
				SiteConnection.part("description", params.description)) != null;
	}
}
