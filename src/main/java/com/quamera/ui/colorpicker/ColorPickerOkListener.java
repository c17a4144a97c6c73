/*
 * On OK, closes the dialog and reports the dialog's current HSV as a packed color to the
 * picked-color listener, which must not be null.
 */
package com.quamera.ui.colorpicker;

import android.content.DialogInterface;
import android.graphics.Color;

final class ColorPickerOkListener implements DialogInterface.OnClickListener
{
	final ColorPickerDialog picker;

	ColorPickerOkListener(ColorPickerDialog pickerDialog)
	{
		picker = pickerDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		picker.dialog.dismiss();
		int color = Color.HSVToColor(picker.hsv);
		picker.listener.onColorPicked(color);
	}
}
