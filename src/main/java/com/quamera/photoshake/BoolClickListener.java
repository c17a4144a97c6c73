package com.quamera.photoshake;

import android.view.View;

/**
 * The partner view's selection, not the clicked view's, chooses which setter gets true.
 */
final class BoolClickListener extends SelectableClickListener 
{
    private final View view;

    BoolClickListener(EditMenu panel, View view)
    {
        super(panel);
        this.view = view;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		if (view.isSelected())
			panel.listener.adjustBorderPadding(true);
		else
			panel.listener.adjustCellPadding(true);
    }
}
