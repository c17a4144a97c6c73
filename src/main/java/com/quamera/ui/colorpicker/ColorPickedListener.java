/*
 * Declares the callback that receives the color confirmed in the picker.
 */
package com.quamera.ui.colorpicker;

public interface ColorPickedListener
{
	void onColorPicked(int color);
}
