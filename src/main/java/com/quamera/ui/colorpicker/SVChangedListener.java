package com.quamera.ui.colorpicker;

/**
 * Receives saturation and value, each 0..1, after a touch.
 */
public interface SVChangedListener
{
	void onSVChanged(float s, float v);
}
