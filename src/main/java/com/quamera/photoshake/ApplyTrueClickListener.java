package com.quamera.photoshake;

import android.view.View;

/**
 * Turns the grid on after the base slot bookkeeping.
 */
final class ApplyTrueClickListener extends SelectableClickListener 
{
    ApplyTrueClickListener(EditMenu panel)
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
