package com.quamera.photoshake;

import android.preference.Preference;

import com.quamera.photoshake.util.DisplayUtil;

final class InvertBooleanPreferenceListener implements
		Preference.OnPreferenceChangeListener {
	final SettingsActivity activity;

	InvertBooleanPreferenceListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference,
		Object newValue) {
		// The stored flag is the inverse of the new value; true clears DisplayUtil.lowQualityExport,
		// false sets it.
		final boolean value = (Boolean)newValue;
		DisplayUtil.lowQualityExport = !value;
		return true;
	}
}
