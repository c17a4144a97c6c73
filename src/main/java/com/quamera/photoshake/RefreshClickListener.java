package com.quamera.photoshake;

import android.view.View;

/**
 * Asks the listener to refresh after the base slot bookkeeping.
 */
final class RefreshClickListener extends SelectableClickListener 
{
	RefreshClickListener(EditMenu panel)
	{
		super(panel);
	}

	@Override
	public final void onClick(View v) 
	{
		super.onClick(v);
		panel.listener.openStickerPicker();
	}
}
