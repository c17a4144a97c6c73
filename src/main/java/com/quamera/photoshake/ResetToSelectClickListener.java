/*
 * Reset button: off SelectPhoto it warns that contents will be lost and switches back only on Yes;
 * on SelectPhoto it does nothing.
 */
package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake_pro.R;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.Dialogs;

final class ResetToSelectClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	ResetToSelectClickListener(MainActivity ownerActivity) {
		activity = ownerActivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.selectedTab != AppScreen.SelectPhoto)
			Dialogs.showDialog(activity, R.string.warning, R.string.contents_will_be_lost, 
					DialogButtons.YesNo, new ResetConfirmCallback(this));
	}
}
