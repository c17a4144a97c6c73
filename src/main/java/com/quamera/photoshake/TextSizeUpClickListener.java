/*
 * Lets the base class record the click, then asks the menu's listener for larger text.
 */
package com.quamera.photoshake;

import android.view.View;

/**
 * Makes the selected object's text larger.
 */
final class TextSizeUpClickListener extends SelectableClickListener 
{
	TextSizeUpClickListener(EditMenu panel)
	{
		super(panel);
	}

	@Override
	public final void onClick(View v) 
	{
		super.onClick(v);
		// True means larger; the down button passes false.
		panel.listener.adjustTextSize(true);
	}
}
