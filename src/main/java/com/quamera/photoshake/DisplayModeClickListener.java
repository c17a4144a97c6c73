/*
 * Passes the display mode at position index of items to the listener once the base class has
 * handled a change of menu slot; index must lie within the array.
 */
package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake.data.DisplayMode;

final class DisplayModeClickListener extends SelectableClickListener 
{
    private final DisplayMode[] items;
    private final int index;

    DisplayModeClickListener(EditMenu panel, DisplayMode[] items, int index)
    {
        super(panel);
        this.items = items;
        this.index = index;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		panel.listener.setDisplayMode(items[index]);
    }
}
