/*
 * Aligns the text field's content to the left edge, centered vertically, and records "left" in the
 * activity's alignment field; it skips the menu's slot bookkeeping.
 */
package com.quamera.photoshake;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

final class LeftAlignClickListener implements View.OnClickListener 
{
    private final EditText text;
    final ChangeTextActivity activity;

    LeftAlignClickListener(ChangeTextActivity activity, EditText text)
    {
        this.activity = activity;
        this.text = text;
    }

	@Override
    public final void onClick(View v) 
	{
		this.text.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		activity.alignment = "left";
    }
}
