/*
 * Adds a new object of the bubble type at position index of items, after the base slot bookkeeping
 * runs; index must be within the array.
 */
package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake.data.BubbleType;

final class BubbleTypeClickListener extends SelectableClickListener 
{
    private final BubbleType[] items;
    private final int index;

    BubbleTypeClickListener(EditMenu panel, BubbleType[] items, int index)
    {
        super(panel);
        this.items = items;
        this.index = index;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		panel.listener.addNewObject(items[index]);
    }
}
