/*
 * Saves a changed default background colour to the app preferences; returning true lets the
 * preference keep the new value.
 */
package com.quamera.photoshake;

import android.preference.Preference;

final class DefaultBgColorPreferenceListener implements
		Preference.OnPreferenceChangeListener {
	final SettingsActivity activity;

	DefaultBgColorPreferenceListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference,
		Object newValue) {
		// The new value must be an Integer, or the cast throws.
		final Integer value = (Integer)newValue;
		activity.prefs.setDefaultBgColor(value.intValue());
		return true;
	}
}
