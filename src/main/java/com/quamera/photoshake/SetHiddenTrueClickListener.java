package com.quamera.photoshake;

import android.view.View;

/**
 * Sets the listener's hidden state to true.
 */
final class SetHiddenTrueClickListener extends SelectableClickListener 
{
	SetHiddenTrueClickListener(EditMenu panel)
	{
		super(panel);
	}

	@Override
	public final void onClick(View v) 
	{
		super.onClick(v);
		panel.listener.adjustTextSize(true);
	}
}
