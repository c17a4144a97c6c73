/*
 * Saves a newly chosen share image width from the settings screen into the app preferences and
 * accepts the change.
 */
package com.quamera.photoshake;

import android.preference.Preference;

final class ShareWidthPreferenceListener implements Preference.OnPreferenceChangeListener 
{
	final SettingsActivity activity;
	
	ShareWidthPreferenceListener(SettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) 
	{
		// The value is parsed as a decimal integer; text that isn't a number throws
		// NumberFormatException.
		activity.prefs.setShareImageWidth(Integer.parseInt(newValue.toString()));
	    return true;
	}			
}
