package com.quamera.photoshake.share;

/**
 * One photo folder of the logged-in account.
 */
public final class NateFolder {
	public String number;
	public String name;
}
