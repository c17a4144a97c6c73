package com.quamera.photoshake;

import android.view.View;

/**
 * Asks the listener to open the text editor after the base slot bookkeeping.
 */
final class TextEditClickListener extends SelectableClickListener 
{
    TextEditClickListener(EditMenu panel)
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
