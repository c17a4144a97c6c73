/*
 * Applies a color picked in the dialog that setFloatingObjectColor opens as the item's fill color,
 * passes its current stroke and text colors back unchanged, and redraws the floating objects.
 */
package com.quamera.photoshake;

import com.quamera.photoshake.data.OverlayItem;
import com.quamera.ui.colorpicker.ColorPickedListener;

final class ObjectFillColorCallback implements ColorPickedListener
{
	final PhotoEditActions owner;
	private final OverlayItem item;
	
	ObjectFillColorCallback(PhotoEditActions owner, OverlayItem item)
	{
		super();
		
		this.owner = owner;
		this.item = item;
	}
	
	@Override public final void onColorPicked(int color)
	{
		item.setColors(color, item.getStrokeColor(), item.getTextColor());
		owner.view.requestRedraw(RedrawMode.FloatingObjs);
	}
}
