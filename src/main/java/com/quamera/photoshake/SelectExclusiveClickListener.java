/*
 * Selects the tapped view and deselects its paired view, so the pair acts as a two-way choice; a
 * second tap changes nothing.
 */
package com.quamera.photoshake;

import android.view.View;

final class SelectExclusiveClickListener extends SelectableClickListener 
{
    private final View view;

    SelectExclusiveClickListener(EditMenu panel, View view)
    {
        super(panel);
        this.view = view;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		if (!v.isSelected())
		{
			v.setSelected(true);
			view.setSelected(false);
		}
    }
}
