/*
 * Stores a changed value as the save image width.
 */
package com.quamera.photoshake;

import android.preference.Preference;

final class IntPreferenceChangeListener implements
		Preference.OnPreferenceChangeListener {
	final SettingsActivity activity;

	IntPreferenceChangeListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference,
		Object newValue) {
		// The value is parsed from its text, so "1024" sets 1024, and a non-numeric entry throws
		// NumberFormatException.
		activity.prefs.setSaveImageWidth(Integer.parseInt(newValue
			.toString()));
		return true;
	}
}
