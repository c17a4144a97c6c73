package com.quamera.photoshake.share;

/**
 * One blog of the logged-in account.
 */
public final class BlogEntry {
	public String id;
	public String name;
}
