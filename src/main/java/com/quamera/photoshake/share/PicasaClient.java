package com.quamera.photoshake.share;

/**
 * Site 4, and the photo store of site 6. Both sites keep the same stored key, which site 6 splits
 * into the URL-encoded user name and password for its blog login. All calls block.
 */
public final class PicasaClient {
	private final SiteConnection site = new SiteConnection("picasa");
	private String key;

	public final ShareResult loginWithKey(String key) {
		String[] pair = SiteConnection.splitKey(key);
		return pair == null ? ShareResult.LoginFailed : login(pair[0], pair[1]);
	}

	public final ShareResult login(String user, String password) {
		ShareResult result = site.login(user, password);
		key = result == ShareResult.Success ? SiteConnection.joinKey(user, password) : null;
		return result;
	}

	public final String getKey() {
		return key;
	}

	/**
	 * Returns the photo's id, or for a blog its address, which a blog entry can show; null when the
	 * upload failed.
	 */
	public final String uploadPhoto(String imagePath, String caption, boolean forBlog) {
		String address = site.upload(imagePath, null, SiteConnection.part("caption", caption));
		if (address == null || forBlog) {
			return address;
		}
		return address.substring(address.lastIndexOf('/') + 1);
	}
}
