package com.quamera.photoshake.share;

/**
 * Site 5: no login step of its own. The upload logs in first when it was given a user name and
 * password, and otherwise posts with the token stored from the last one.
 */
public final class TumblrClient {
	private final SiteConnection site = new SiteConnection("tumblr");
	private String user;
	private String password;

	public final void setToken(String token) {
		site.token = token;
	}

	public final void setCredentials(String user, String password) {
		this.user = user;
		this.password = password;
	}

	/** Blocks; a refused login or token makes it false. */
	public final boolean upload(String imagePath, String caption) {
		if (user != null && site.login(user, password) != ShareResult.Success) {
			return false;
		}
		return site.upload(imagePath, null, SiteConnection.part("caption", caption)) != null;
	}

	public final String getToken() {
		return site.token;
	}
}
