/*
 * Copies saturation and value from the square into the dialog's HSV and repaints the current
 * swatch with the combined color.
 */
package com.quamera.ui.colorpicker;

import android.graphics.Color;

final class ColorPickerSVListener implements SVChangedListener
{
	final ColorPickerDialog picker;

	ColorPickerSVListener(ColorPickerDialog dialog)
	{
		picker = dialog;
	}

	@Override
	public final void onSVChanged(float s, float v)
	{
		picker.hsv[1] = s;
		picker.hsv[2] = v;
		picker.selColorView.setBackgroundColor(Color.HSVToColor(picker.hsv));
	}
}
