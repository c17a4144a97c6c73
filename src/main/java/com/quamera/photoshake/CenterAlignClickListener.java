/*
 * Centers the text field's content and records "center" in the activity's alignment field, so the
 * stored choice matches the visible gravity; unlike the menu listeners it skips slot bookkeeping.
 */
package com.quamera.photoshake;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

final class CenterAlignClickListener implements View.OnClickListener 
{
    private final EditText text;
    final ChangeTextActivity activity;

    CenterAlignClickListener(ChangeTextActivity activity, EditText text)
    {
        this.activity = activity;
        this.text = text;
    }

	@Override
    public final void onClick(View v) 
	{
		this.text.setGravity(Gravity.CENTER);
		activity.alignment = "center";
    }
}
