/*
 * Forwards a picked color to PhotoEditActions.applyDrawColor, which sets either the layout
 * background or the selected image's background, depending on the flag fixed at construction.
 */
package com.quamera.photoshake;

import com.quamera.ui.colorpicker.ColorPickedListener;

final class PhotoColorCallback implements ColorPickedListener
{
	final PhotoEditActions owner;
	private final boolean isBackground;
	
	PhotoColorCallback(PhotoEditActions owner, boolean isBackground)
	{
		super();
		
		this.owner = owner;
		this.isBackground = isBackground;
	}
	
	@Override public final void onColorPicked(int color)
	{
		owner.applyDrawColor(isBackground, color);
	}
}
