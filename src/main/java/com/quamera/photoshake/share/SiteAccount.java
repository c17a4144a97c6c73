package com.quamera.photoshake.share;

/**
 * A site client whose login SiteLogin runs; both calls block.
 */
interface SiteAccount {
	ShareResult login(String user, String password);

	/** Logs in with what the client stored after its last login. */
	ShareResult loginWithKey(String key);
}
