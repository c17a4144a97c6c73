package com.quamera.photoshake;

import android.view.View;

/**
 * Raises the selected object's opacity after the base slot bookkeeping.
 */
final class IncreaseOpacityClickListener extends SelectableClickListener 
{
    IncreaseOpacityClickListener(EditMenu panel)
    {
        super(panel);
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		panel.listener.adjustObjectAlpha(true);
    }
}
