package com.quamera.photoshake;

import android.view.View;

/**
 * Sets the listener's hidden state to false.
 */
final class SetHiddenFalseClickListener extends SelectableClickListener 
{
	SetHiddenFalseClickListener(EditMenu panel)
	{
		super(panel);
	}
	
	@Override
	public final void onClick(View v) 
	{
		super.onClick(v);
		panel.listener.adjustTextSize(false);
	}
}
