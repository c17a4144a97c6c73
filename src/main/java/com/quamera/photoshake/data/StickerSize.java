package com.quamera.photoshake.data;

public final class StickerSize {
	// ratio of the drawn width to the sticker bounds width
	public float widthRatio;
	/**
	 * When set, the drawn width is capped at 500, or 400 when an effect is applied.
	 */
	public boolean limitWidth;
}
