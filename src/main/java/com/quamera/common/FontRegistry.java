/*
 * Maps font designation strings to Android typefaces and to names for display. A designation is
 * either a key from the built-in table of stock typeface and style pairs, or "asset:" followed by
 * a path inside the app's assets. Null, empty, "default:"-prefixed and unmatched designations fall
 * back to the normal default typeface. listFontNames builds designations in the same format, so
 * its entries can be passed back to loadTypeface and displayNameOf.
 */
package com.quamera.common;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public final class FontRegistry {
	
	/**
	 * Entry 0 must stay the default: listFontNames puts it first and adds the remaining stock keys
	 * after the asset fonts.
	 */
	private static FontEntry[] fonts = new FontEntry[] {
		new FontEntry("default:", "System Default", Typeface.DEFAULT, Typeface.NORMAL),
		new FontEntry("monospace:", "Monospace", Typeface.MONOSPACE, Typeface.NORMAL),
		new FontEntry("sans_serif:", "Sans Serif", Typeface.SANS_SERIF, Typeface.NORMAL),
		new FontEntry("sans_serif:bold", "Sans Serif Bold", Typeface.SANS_SERIF, Typeface.BOLD),
		new FontEntry("serif:", "Serif", Typeface.SERIF, Typeface.NORMAL),
		new FontEntry("serif:bold", "Serif Bold", Typeface.SERIF, Typeface.BOLD),
		new FontEntry("serif:italic", "Serif Italic", Typeface.SERIF, Typeface.ITALIC),
		new FontEntry("serif:bold_italic", "Serif Bold Italic", Typeface.SERIF, Typeface.BOLD_ITALIC),
	};

	public static Typeface loadTypeface(AssetManager assets, String fontDesignation) {
		if (fontDesignation == null || fontDesignation.length() == 0 || fontDesignation.startsWith("default:")) {
			return Typeface.create((String) null, Typeface.NORMAL);
		}
		for (FontEntry fe : fonts) {
			if (fe.key.equals(fontDesignation)) {
				return Typeface.create(fe.typeface, fe.style);
			}
		}
		try {
			if (fontDesignation.startsWith("asset:")) {
				// Drops the six-character "asset:" prefix; if the font file fails to load, the
				// exception is swallowed and the default typeface is returned.
				return Typeface.createFromAsset(assets, fontDesignation.substring(6));
			}
		} catch (Exception e) {}
		return Typeface.create((String) null, Typeface.NORMAL);
	}
	
	public static String displayNameOf(String key) {
		for (FontEntry fe : fonts) {
			if (fe.key.equals(key)) {
				return fe.displayName;
			}
		}
		if (key.startsWith("asset:"))
			key = key.substring(6);
		// Example: "asset:Fonts/Foo.ttf" yields "Foo"; with no slash i is -1, so the name starts
		// at 0.
		int i = key.lastIndexOf('/');
		int j = key.lastIndexOf('.');
		if (j == -1)
			j = key.length();
		return key.substring(i + 1, j);
	}

	public static List listFontNames(AssetManager assets) {
		List ret = new ArrayList();
		ret.add(fonts[0].key);
		try {
			// If listing throws, the result holds only the stock keys.
			String[] fontNames = assets.list("Fonts");
			for (String name : fontNames) {
				ret.add("asset:Fonts/"+name);
			}
		} catch (Exception e) {
		}
		for (int stockFontCtr = 1; stockFontCtr < fonts.length; stockFontCtr ++) {
			ret.add(fonts[stockFontCtr].key);
		}
		
		return ret;
	}

}
