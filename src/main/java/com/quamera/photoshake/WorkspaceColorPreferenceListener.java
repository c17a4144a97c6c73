/*
 * Saves a changed workspace colour to the app preferences. The value must be an Integer, and true
 * is returned so the preference keeps it.
 */
package com.quamera.photoshake;

import android.preference.Preference;

final class WorkspaceColorPreferenceListener implements
		Preference.OnPreferenceChangeListener {
	final SettingsActivity activity;

	WorkspaceColorPreferenceListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference,
		Object newValue) {
		final Integer value = (Integer)newValue;
		activity.prefs.setWorkspaceColor(value.intValue());
		return true;
	}
}
