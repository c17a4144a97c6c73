/*
 * Sticker groups; their ordinals index StickerLibrary.categoryCounts and order StickerType's
 * constants.
 */
package com.quamera.photoshake.data;

public enum StickerCategory {
	Sports,
	Emotion,
	Symbol,
	Season
}
