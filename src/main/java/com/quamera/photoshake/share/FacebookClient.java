package com.quamera.photoshake.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quamera.photoshake_pro.R;

/**
 * Site 1. The session's token lives in the preferences file "facebook-session", which removing
 * the stored logins empties.
 */
public final class FacebookClient implements SiteAccount {
	private final Activity activity;
	private final SharedPreferences session;
	final SiteConnection site = new SiteConnection("facebook");

	public FacebookClient(Activity activity) {
		this.activity = activity;
		session = activity.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
	}

	/** Answers on the UI thread. */
	public final void login(ShareCallback callback) {
		new SiteLogin(activity, this, R.string.login_facebook, callback).start(session.getString("access_token",
				null));
	}

	@Override
	public final ShareResult login(String user, String password) {
		ShareResult result = site.login(user, password);
		if (result == ShareResult.Success) {
			session.edit().putString("access_token", site.token).commit();
		}
		return result;
	}

	@Override
	public final ShareResult loginWithKey(String key) {
		return site.loginWithToken(key);
	}

	/** Uploads on a thread of its own and answers there. */
	public final void uploadPhoto(String imagePath, String caption, ShareResultListener listener) {
		new Thread(new FacebookUploadRunnable(this, imagePath, caption, listener)).start();
	}

	/**
	 * The login asks in a dialog of the calling activity and starts no activity of its own, so no
	 * result comes back for this client.
	 */
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
