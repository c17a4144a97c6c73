/*
 * Sends the integer at position index of values to the listener as the selected image angle, after
 * the base slot bookkeeping; index must be within values.
 */
package com.quamera.photoshake;

import android.view.View;

final class IntOptionClickListener extends SelectableClickListener 
{
    private final int[] values;
    private final int index;

    IntOptionClickListener(EditMenu panel, int[] values, int index)
    {
        super(panel);
        this.values = values;
        this.index = index;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		panel.listener.setSelectedImageAngle(values[index]);
    }
}
