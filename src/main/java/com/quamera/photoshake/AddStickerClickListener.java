package com.quamera.photoshake;

import android.view.View;

/**
 * Asks the listener to open the sticker picker after the base slot bookkeeping.
 */
final class AddStickerClickListener extends SelectableClickListener 
{
	AddStickerClickListener(EditMenu panel)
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
