/*
 * Overlay kinds; only Sticker makes OverlayItem build an outline path.
 */
package com.quamera.photoshake.data;

public enum OverlayType {
	TextBox, TextBalloon, Sticker
}
