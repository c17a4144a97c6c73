/*
 * Sends the cell corner style at position index of items to the listener after the base slot
 * bookkeeping; index must be within the array.
 */
package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake.layout.CellStyle;

final class CellStyleClickListener extends SelectableClickListener 
{
    private final CellStyle[] items;
    private final int index;

    CellStyleClickListener(EditMenu panel, CellStyle[] items, int index)
    {
        super(panel);
        this.items = items;
        this.index = index;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		panel.listener.setCornerStyle(items[index]);
    }
}
