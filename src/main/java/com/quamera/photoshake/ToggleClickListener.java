package com.quamera.photoshake;

import android.view.View;

/**
 * Turns the listener's enabled state on or off.
 */
final class ToggleClickListener extends SelectableClickListener 
{
    private final int enabled;

    ToggleClickListener(EditMenu panel, int enabled)
    {
        super(panel);
        this.enabled = enabled;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		// A stored value of 0 enables; any other value disables.
		panel.listener.zoomSelectedImage(enabled == 0);
    }
}
