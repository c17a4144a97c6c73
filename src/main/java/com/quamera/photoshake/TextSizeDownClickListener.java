/*
 * Lets the base class record the click, then asks the menu's listener to shrink the selected
 * object's text.
 */
package com.quamera.photoshake;

import android.view.View;

/**
 * Makes the selected object's text smaller.
 */
final class TextSizeDownClickListener extends SelectableClickListener 
{
	TextSizeDownClickListener(EditMenu panel)
	{
		super(panel);
	}
	
	@Override
	public final void onClick(View v) 
	{
		super.onClick(v);
		// False asks for smaller text.
		panel.listener.adjustTextSize(false);
	}
}
