/*
 * Logs in to Picasa and then Blogger off the UI thread. doInBackground takes either a Pair of user
 * name and password, or an object whose text is a stored token. In both cases Blogger is tried
 * only after Picasa reports Success, and the first non-success result is returned. onComplete
 * saves the Picasa key and selects the first blog on success, or shows a toast for the failure.
 */
package com.quamera.photoshake;

import android.util.Pair;
import android.widget.Toast;

import com.quamera.common.Worker;
import com.quamera.photoshake.share.BlogEntry;
import com.quamera.photoshake.share.BloggerClient;
import com.quamera.photoshake.share.ShareResult;
import com.quamera.photoshake_pro.R;

import java.net.URLDecoder;

final class BloggerLoginTask implements Worker {
	final WebShareActivity activity;

	BloggerLoginTask(final WebShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object doInBackground(Object params) {
		String user = null;
		String password = null;
		String token = null;
		if (params instanceof Pair<?, ?>) {
			final Pair<?, ?> pair = (Pair<?, ?>)params;
			user = (String)pair.first;
			password = (String)pair.second;
		} else {
			token = params.toString();
		}
		ShareResult result;
		if (token != null) {
			result = activity.picasaClient.loginWithKey(token);
			if (result == ShareResult.Success) {
				final BloggerClient account = activity.bloggerClient;
				if (token == null) {
					result = ShareResult.LoginFailed;
				} else {
					// the token holds the URL-encoded user name and password separated by ';'
					final String[] parts = token.split(";");
					// The token must split into exactly two parts. For example, "u;p" gives two
					// and goes on to the Blogger login, while "u;p;x" gives three and yields
					// LoginFailed.
					if (parts.length != 2) {
						result = ShareResult.LoginFailed;
					} else {
						result = account.login(URLDecoder.decode(parts[0]), URLDecoder.decode(parts[1]));
					}
				}
			}
		} else {
			result = activity.picasaClient.login(user, password);
			if (result == ShareResult.Success) {
				result = activity.bloggerClient.login(user, password);
			}
		}
		return result;
	}

	@Override
	public final void onComplete(Object param) {
		final ShareResult result = (ShareResult)param;
		if (result == ShareResult.Success) {
			activity.prefs.setPicasaKey(activity.picasaClient.getKey());
			activity.bloggerClient.refreshBlogs();
			if (!activity.bloggerClient.getBlogs().isEmpty()) {
				final BlogEntry blog = (BlogEntry)activity.bloggerClient.getBlogs().elementAt(0);
				activity.blogView.setText(blog.name);
				// Tag 0 marks the first blog as chosen; a null tag with an empty list means no
				// blog is selected.
				activity.blogView.setTag(Integer.valueOf(0));
			} else {
				activity.blogView.setText(R.string.no_blog);
				activity.blogView.setTag(null);
			}
		} else {
			Toast.makeText(activity,
				WebShareActivity.resultMessageId(result), Toast.LENGTH_SHORT).show();
		}
	}
}
