package com.quamera.photoshake;

import android.view.View;

/**
 * Turns the grid off after the base slot bookkeeping.
 */
final class ApplyFalseClickListener extends SelectableClickListener 
{
    ApplyFalseClickListener(EditMenu panel)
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
