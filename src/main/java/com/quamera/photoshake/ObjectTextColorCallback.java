/*
 * Applies a color picked in the dialog that setFloatingObjectColor opens as the item's text color,
 * passes its current fill and stroke colors back unchanged, and redraws the floating objects.
 */
package com.quamera.photoshake;

import com.quamera.photoshake.data.OverlayItem;
import com.quamera.ui.colorpicker.ColorPickedListener;

final class ObjectTextColorCallback implements ColorPickedListener
{
	final PhotoEditActions owner;
	private final OverlayItem item;
	
	ObjectTextColorCallback(PhotoEditActions owner, OverlayItem item)
	{
		super();
		
		this.owner = owner;
		this.item = item;
	}
	
	@Override public final void onColorPicked(int color)
	{
		item.setColors(item.getFillColor(), item.getStrokeColor(), color);
		owner.view.requestRedraw(RedrawMode.FloatingObjs);
	}
}
