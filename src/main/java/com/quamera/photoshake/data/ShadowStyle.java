/*
 * Shadow options that OverlayItem.applyShadow maps onto a paint.
 */
package com.quamera.photoshake.data;

public enum ShadowStyle {
	None, Ambient, RightDown
}
