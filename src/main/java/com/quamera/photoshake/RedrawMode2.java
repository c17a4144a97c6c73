package com.quamera.photoshake;

/**
 * Argument to updateState: BuildFramePath after frame changes, DrawOnly for a plain redraw.
 */
public enum RedrawMode2
{
	Init,
	BuildFramePath,
	DrawOnly
}
