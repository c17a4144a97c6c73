/*
 * Values passed to view.updateState: BuildFramePath for frame style and padding changes, DrawOnly
 * for background color.
 */
package com.quamera.photoshake;

public enum StateUpdate
{
	Init,
	BuildFramePath,
	DrawOnly
}
