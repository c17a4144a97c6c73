/*
 * Receives the color chosen in the picker that setSelectedImageColor opens, sets it as the
 * sticker's glow color while keeping its glow scale, and requests a full redraw.
 */
package com.quamera.photoshake;

import com.quamera.photoshake.data.StickerView;
import com.quamera.ui.colorpicker.ColorPickedListener;

final class ImageColorCallback implements ColorPickedListener
{
	final PhotoEditActions owner;
	private final StickerView item;
	
	ImageColorCallback(PhotoEditActions owner, StickerView item)
	{
		super();
		
		this.owner = owner;
		this.item = item;
	}
	
	@Override public final void onColorPicked(int color)
	{
		item.setGlow(color, item.getGlowScale());
		owner.view.requestRedraw(RedrawMode.All);
	}
}
