/*
 * Applies a color picked in the dialog that setFloatingObjectColor opens as the item's stroke
 * color, passes its current fill and text colors back unchanged, and redraws the floating objects.
 */
package com.quamera.photoshake;

import com.quamera.photoshake.data.OverlayItem;
import com.quamera.ui.colorpicker.ColorPickedListener;

final class ObjectStrokeColorCallback implements ColorPickedListener
{
	final PhotoEditActions owner;
	private final OverlayItem item;
	
	ObjectStrokeColorCallback(PhotoEditActions owner, OverlayItem item)
	{
		super();
		
		this.owner = owner;
		this.item = item;
	}
	
	@Override public final void onColorPicked(int color)
	{
		item.setColors(item.getFillColor(), color, item.getTextColor());
		owner.view.requestRedraw(RedrawMode.FloatingObjs);
	}
}
