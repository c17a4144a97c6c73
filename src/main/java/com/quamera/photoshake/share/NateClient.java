/*
 * Logs in through the site connection, then fetches and parses the folder list; only when both
 * succeed are the name, password and folders kept and the client marked logged in. Uploads name
 * one of those folders by its number.
 */
package com.quamera.photoshake.share;

import android.app.Activity;

import com.quamera.photoshake_pro.R;

import java.util.Vector;

/**
 * Site 7 (Cyworld, with a Nate account): the login also fetches the account's photo folders, into
 * one of which the photo then goes.
 */
public final class NateClient implements SiteAccount {
	private final SiteConnection site = new SiteConnection("nate");
	private final Vector<NateFolder> folders = new Vector<NateFolder>();
	private String user;
	private String password;
	private boolean loggedIn;

	/** Answers on the UI thread; null credentials ask for a name and password. */
	public final void login(Activity activity, String credentials, ShareCallback callback) {
		new SiteLogin(activity, this, R.string.login_nate, callback).start(credentials);
	}

	@Override
	public final ShareResult login(String user, String password) {
		// Reset first, so a failed attempt leaves isLoggedIn false.
		loggedIn = false;
		ShareResult result = site.login(user, password);
		if (result != ShareResult.Success) {
			return result;
		}
		String list = site.get("folders");
		if (list == null) {
			// Login worked but no folder can be chosen; the earlier name and password stay.
			return ShareResult.CannotGetFolderList;
		}
		this.user = user;
		this.password = password;
		folders.clear();
		for (String[] item : SiteConnection.parseList(list)) {
			NateFolder folder = new NateFolder();
			// parseList gives id then name, so <item id="12">Trips</item> becomes folder 12 named
			// Trips.
			folder.number = item[0];
			folder.name = item[1];
			folders.add(folder);
		}
		loggedIn = true;
		return result;
	}

	@Override
	public final ShareResult loginWithKey(String key) {
		String[] pair = SiteConnection.splitKey(key);
		// A key without exactly two ';'-separated parts fails without any request.
		return pair == null ? ShareResult.LoginFailed : login(pair[0], pair[1]);
	}

	public final boolean isLoggedIn() {
		return loggedIn;
	}

	public final Vector<NateFolder> getFolders() {
		return folders;
	}

	public final String serializeCredentials() {
		return SiteConnection.joinKey(user, password);
	}

	/** Blocks. */
	public final boolean uploadPhoto(String folderNumber, String imagePath, String caption) {
		// The folder number goes in the place part.
		return site.upload(imagePath, null, SiteConnection.part("place", folderNumber),
				SiteConnection.part("caption", caption)) != null;
	}
}
