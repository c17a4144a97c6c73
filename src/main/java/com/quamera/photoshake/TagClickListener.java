/*
 * Opens or closes a sub-panel for the tapped menu item through the panel's togglePanel.
 */
package com.quamera.photoshake;

import android.view.View;

final class TagClickListener extends SelectableClickListener 
{
    private final int index;
    private final View view;
    private final int fallback;

    TagClickListener(EditMenu panel, View view, int index, int fallback)
    {
        super(panel);
        this.view = view;
        this.index = index;
        this.fallback = fallback;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		// A tag set on the view swaps fallback for -1 on this tap only, since the next line clears
		// it.
		panel.togglePanel(v, view, index, (v.getTag() != null) ? -1 : fallback);
		v.setTag(null);
    }
}
