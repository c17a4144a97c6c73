package com.quamera.common;

import android.graphics.Typeface;

/**
 * One font FontRegistry offers: its stored key (family:style), the name shown to the user, and the
 * face and style it is created from.
 */
final class FontEntry {
	final String key;
	final String displayName;
	final Typeface typeface;
	final int style;

	FontEntry(String key, String displayName, Typeface typeface, int style) {
		this.key = key;
		this.displayName = displayName;
		this.typeface = typeface;
		this.style = style;
	}
}
