/*
 * Picks the border style by its position in BorderStyle's declaration order and sends it as the
 * pinking choice; index must be below the constant count.
 */
package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake.layout.BorderStyle;

final class EnumClickListener extends SelectableClickListener 
{
    private final int index;

    EnumClickListener(EditMenu panel, int index)
    {
        super(panel);
        this.index = index;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		panel.listener.setPinking(BorderStyle.values()[index]);
    }
}
