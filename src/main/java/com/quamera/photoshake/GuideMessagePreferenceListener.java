/*
 * Stores the new state of the guide message setting. The new value must be a Boolean, and true is
 * returned so the preference keeps it.
 */
package com.quamera.photoshake;

import android.preference.Preference;

final class GuideMessagePreferenceListener implements Preference.OnPreferenceChangeListener {
	final SettingsActivity activity;

	GuideMessagePreferenceListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(final Preference preference,
		final Object newValue) {
		final Boolean value = (Boolean)newValue;
		activity.prefs.setGuideMessageShown(value.booleanValue());
		return true;
	}
}
