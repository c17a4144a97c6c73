package com.quamera.photoshake;

import android.view.View;

/**
 * Asks the listener to reset after the base slot bookkeeping.
 */
final class ResetClickListener extends SelectableClickListener 
{
    ResetClickListener(EditMenu panel)
    {
        super(panel);
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		panel.listener.openTextEditor();
    }
}
