package com.quamera.photoshake.share;

import com.quamera.common.OAuthClient;
import com.quamera.common.OAuthParams;
import com.quamera.common.UrlUtils;

/**
 * Site 2. OAuth 1.0: a name and password are exchanged for an access token (xAuth), kept as the
 * key; the photo goes to the site's picture host signed the same way, and a status post carries the
 * caption and the photo's address. All calls block.
 */
public final class TwitterClient {
	/** The app's consumer key and secret with the site. */
	private static final String CONSUMER_KEY = "photoshake";
	private static final String CONSUMER_SECRET = "photoshake-secret";

	private final SiteConnection site = new SiteConnection("twitter");
	private String token;
	private String tokenSecret;

	/** The key is the access token and its secret, from getKey. */
	public final ShareResult loginWithKey(String key) {
		String[] pair = SiteConnection.splitKey(key);
		if (pair == null) {
			return ShareResult.LoginFailed;
		}
		token = pair[0];
		tokenSecret = pair[1];
		return result(OAuthClient.request(site.url("check"), "GET", null, CONSUMER_KEY, CONSUMER_SECRET, token,
				tokenSecret, null, null, new StringBuilder()));
	}

	public final ShareResult login(String user, String password) {
		// OAuthClient sends body values as they are, so they go in encoded.
		OAuthParams params = new OAuthParams();
		params.put("x_auth_mode", "client_auth");
		params.put("x_auth_username", UrlUtils.urlEncode(user, true));
		params.put("x_auth_password", UrlUtils.urlEncode(password, true));
		StringBuilder response = new StringBuilder();
		ShareResult result = result(OAuthClient.request(site.url("oauth"), "POST", params, CONSUMER_KEY,
				CONSUMER_SECRET, null, null, null, null, response));
		if (result == ShareResult.Success) {
			OAuthParams answer = OAuthParams.parseQuery(response.toString());
			token = answer.get("oauth_token");
			tokenSecret = answer.get("oauth_token_secret");
		}
		return result;
	}

	public final String getKey() {
		return SiteConnection.joinKey(token, tokenSecret);
	}

	/** The photo's address, or null. */
	public final String uploadPhoto(String imagePath, String caption) {
		OAuthParams signed = OAuthClient.signRequest(null, site.url("upload"), "POST", null, CONSUMER_KEY,
				CONSUMER_SECRET, token, tokenSecret, null, null);
		return site.upload(imagePath, "OAuth " + signed.toHeaderString(), SiteConnection.part("caption", caption));
	}

	public final boolean postMessage(String message, String photoId) {
		OAuthParams params = new OAuthParams();
		params.put("status", UrlUtils.urlEncode(message + " " + photoId, true));
		return OAuthClient.request(site.url("status"), "POST", params, CONSUMER_KEY, CONSUMER_SECRET, token,
				tokenSecret, null, null, new StringBuilder()) == 200;
	}

	/** OAuthClient gives -1 when no answer came. */
	private static ShareResult result(int status) {
		return status == 200 ? ShareResult.Success
				: status == -1 ? ShareResult.CannotConnectServer : ShareResult.LoginFailed;
	}
}
