/*
 * Declares the callback that receives a picked hue and the touched row.
 */
package com.quamera.ui.colorpicker;

public interface HueChangedListener
{
	void onHueChanged(float hue, int y);
}
