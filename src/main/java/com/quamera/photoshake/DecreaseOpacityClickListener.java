package com.quamera.photoshake;

import android.view.View;

/**
 * Lowers the selected object's opacity after the base slot bookkeeping.
 */
final class DecreaseOpacityClickListener extends SelectableClickListener 
{
    DecreaseOpacityClickListener(EditMenu panel)
    {
        super(panel);
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		panel.listener.adjustObjectAlpha(false);
    }
}
