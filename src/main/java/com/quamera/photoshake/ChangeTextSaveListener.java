/*
 * On a click, puts the edited text, the activity's alignment and, when one is set, its font path
 * into a result Intent, returns it with RESULT_OK and finishes the activity; the extra keys match
 * those that PhotoEditActions.openTextEditor sends.
 */
package com.quamera.photoshake;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

final class ChangeTextSaveListener implements View.OnClickListener
{
	private final EditText textField;
	final ChangeTextActivity activity;

	ChangeTextSaveListener(ChangeTextActivity activity, EditText textField)
	{
		super();
		
		this.activity = activity;
		this.textField = textField;
	}
	
	@Override public final void onClick(View v)
	{
		Intent result = new Intent();
		result.putExtra("text", textField.getText().toString());
		result.putExtra("alignment", activity.alignment);
		
		if(activity.fontPath != null)
			result.putExtra("font_path", activity.fontPath);
		
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
