package com.quamera.photoshake;

import android.view.View;

/**
 * Moves the selected photo in the direction at position index of items; index must be within the
 * array.
 */
final class MoveDirectionClickListener extends SelectableClickListener 
{
    private final MoveDirection[] items;
    private final int index;

    MoveDirectionClickListener(EditMenu panel, MoveDirection[] items, int index)
    {
        super(panel);
        this.items = items;
        this.index = index;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		panel.listener.moveSelectedImage(items[index]);
    }
}
