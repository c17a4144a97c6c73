/*
 * Main screens, in order; their ordinals are sent as the tab_to_go extra.
 */
package com.quamera.photoshake;

public enum AppScreen {
	SelectPhoto,
	Edit,
	Share
}
