package com.quamera.photoshake;

import android.view.View;

/**
 * Zooms the selected photo in (button 0) or out (any other button).
 */
final class ZoomClickListener extends SelectableClickListener 
{
    private final int buttonIndex;

    ZoomClickListener(EditMenu panel, int buttonIndex)
    {
        super(panel);
        this.buttonIndex = buttonIndex;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		// Button 0 zooms in; any other button zooms out.
		panel.listener.zoomSelectedImage(buttonIndex == 0);
    }
}
