/*
 * On click, right-aligns the text of the given EditText, keeps it vertically centred, and records
 * "right" in the activity's alignment field.
 */
package com.quamera.photoshake;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

final class AlignRightClickListener implements View.OnClickListener {
	final ChangeTextActivity activity;
	private final EditText textView;

	AlignRightClickListener(final ChangeTextActivity activity,
		final EditText textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public final void onClick(View v) {
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		activity.alignment = "right";
	}
}
