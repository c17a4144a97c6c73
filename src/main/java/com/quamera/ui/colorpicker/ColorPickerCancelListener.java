/*
 * Closes the picker's dialog on Cancel without calling the color-picked listener, so no color is
 * reported.
 */
package com.quamera.ui.colorpicker;

import android.content.DialogInterface;

final class ColorPickerCancelListener implements DialogInterface.OnClickListener
{
	final ColorPickerDialog picker;

	ColorPickerCancelListener(ColorPickerDialog pickerDialog)
	{
		picker = pickerDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		picker.dialog.dismiss();
	}
}
