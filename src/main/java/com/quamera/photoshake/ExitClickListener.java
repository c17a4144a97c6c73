/*
 * Exit button handler: on Edit or Share it warns that contents will be lost and finishes only on
 * Yes, through ExitConfirmCallback; on SelectPhoto it finishes at once.
 */
package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake_pro.R;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.Dialogs;

final class ExitClickListener implements View.OnClickListener {
	final MainActivity activity;

	ExitClickListener(MainActivity ownerActivity) {
		activity = ownerActivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.selectedTab == AppScreen.Edit || activity.selectedTab == AppScreen.Share) {
			Dialogs.showDialog(activity, R.string.warning, R.string.contents_will_be_lost, 
					DialogButtons.YesNo, new ExitConfirmCallback(this));
		}
		else {
			activity.finish();
		}
	}
}
