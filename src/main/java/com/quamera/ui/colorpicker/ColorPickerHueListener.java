/*
 * Applies a hue picked on the strip: stores it in the dialog's HSV, recolors the saturation-value
 * square and the current swatch, and moves the arrow to the touched row.
 */
package com.quamera.ui.colorpicker;

import android.graphics.Color;
import android.widget.LinearLayout;

final class ColorPickerHueListener implements HueChangedListener
{
	final ColorPickerDialog picker;

	ColorPickerHueListener(ColorPickerDialog dialog)
	{
		picker = dialog;
	}

	@Override
	public final void onHueChanged(float hue, int y)
	{
		picker.hsv[0] = hue;
		picker.svView.setHue(hue);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) picker.hueArrow.getLayoutParams();

		lp.setMargins(0, y - picker.hueView.getHeight() / 2, 0, 0);
		picker.hueArrow.setLayoutParams(lp);

		picker.selColorView.setBackgroundColor(Color.HSVToColor(picker.hsv));
	}
}
