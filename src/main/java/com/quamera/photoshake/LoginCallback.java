/*
 * Receives id and password when a LoginDialog's OK is pressed.
 */
package com.quamera.photoshake;

public interface LoginCallback {
	public abstract void onLogin(String id, String password);
}
