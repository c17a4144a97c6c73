package com.quamera.photoshake.share;

import android.app.Activity;
import android.util.Pair;

import com.quamera.common.BackgroundTask;
import com.quamera.common.Worker;
import com.quamera.photoshake.LoginCallback;
import com.quamera.photoshake.LoginDialog;
import com.quamera.photoshake_pro.R;

/**
 * Logs a site in off the UI thread and answers on it: with the stored key when there is one, and
 * with a name and password from a login dialog when there is none or the key no longer works.
 */
final class SiteLogin implements Worker, LoginCallback {
	private final Activity activity;
	private final SiteAccount account;
	private final int titleId;
	private final ShareCallback callback;
	/** Whether the running attempt uses the stored key, after which the dialog is the next step. */
	private boolean withKey;

	SiteLogin(Activity activity, SiteAccount account, int titleId, ShareCallback callback) {
		this.activity = activity;
		this.account = account;
		this.titleId = titleId;
		this.callback = callback;
	}

	final void start(String key) {
		withKey = key != null;
		if (withKey) {
			new BackgroundTask(activity, R.string.logging_in, this).execute(key);
		} else {
			new LoginDialog(activity, titleId, this).show();
		}
	}

	@Override
	public final void onLogin(String user, String password) {
		withKey = false;
		new BackgroundTask(activity, R.string.logging_in, this).execute(new Pair<String, String>(user, password));
	}

	@Override
	public final Object doInBackground(Object input) {
		if (input instanceof Pair<?, ?>) {
			Pair<?, ?> credentials = (Pair<?, ?>) input;
			return account.login((String) credentials.first, (String) credentials.second);
		}
		return account.loginWithKey((String) input);
	}

	@Override
	public final void onComplete(Object result) {
		if (result != ShareResult.Success && withKey) {
			start(null);
		} else {
			callback.onResult((ShareResult) result);
		}
	}
}
