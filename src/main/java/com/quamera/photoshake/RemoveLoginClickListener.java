/*
 * When the remove-login setting is clicked, asks for a yes/no confirmation that
 * RemoveLoginConfirmListener handles; returning true marks the click as handled.
 */
package com.quamera.photoshake;

import android.preference.Preference;

import com.quamera.photoshake_pro.R;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.Dialogs;

final class RemoveLoginClickListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	RemoveLoginClickListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Dialogs.showDialog(activity,
			-1,
			R.string.want_remove_login_info,
			DialogButtons.YesNo,
			new RemoveLoginConfirmListener(this));
		return true;
	}
}
