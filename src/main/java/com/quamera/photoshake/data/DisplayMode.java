/*
 * Show draws cell and picture, Hide only the background, HideCell nothing.
 */
package com.quamera.photoshake.data;

public enum DisplayMode {
	Show,
	Hide,
	HideCell
}
