package com.quamera.photoshake;

import android.view.View;

/**
 * The border padding button's selection, not the clicked view's, chooses which padding is raised:
 * the border's while it is selected, else the cells'.
 */
final class IncreasePaddingClickListener extends SelectableClickListener 
{
    private final View borderPadding;

    IncreasePaddingClickListener(EditMenu panel, View borderPadding)
    {
        super(panel);
        this.borderPadding = borderPadding;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		if (borderPadding.isSelected())
			panel.listener.adjustBorderPadding(true);
		else
			panel.listener.adjustCellPadding(true);
    }
}
