package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake.data.ShadowStyle;

/**
 * Sends the text shadow style at position index of items; index must be within the array.
 */
final class TextShadowClickListener extends SelectableClickListener 
{
    private final ShadowStyle[] items;
    private final int index;

    TextShadowClickListener(EditMenu panel, ShadowStyle[] items, int index)
    {
        super(panel);
        this.items = items;
        this.index = index;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		panel.listener.setObjectTextShadow(items[index]);
    }
}
