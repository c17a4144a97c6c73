/*
 * Stores the new sound effect setting. The value must be a Boolean, and true is returned so the
 * preference keeps it.
 */
package com.quamera.photoshake;

import android.preference.Preference;

final class SoundEffectPreferenceListener implements
		Preference.OnPreferenceChangeListener {
	final SettingsActivity activity;

	SoundEffectPreferenceListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(final Preference preference,
		final Object newValue) {
		final Boolean value = (Boolean)newValue;
		activity.prefs.setSoundEffectOn(value.booleanValue());
		return true;
	}
}
