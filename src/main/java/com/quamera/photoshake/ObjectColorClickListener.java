package com.quamera.photoshake;

import android.view.View;

/**
 * Sends the fill, stroke and text colours at one index; all three arrays must be at least index + 1
 * long.
 */
final class ObjectColorClickListener extends SelectableClickListener 
{
    private final int index;
    private final int[] fillColors;
    private final int[] strokeColors;
    private final int[] textColors;

    ObjectColorClickListener(EditMenu panel, int[] fillColors, int index, int[] strokeColors, int[] textColors)
    {
        super(panel);
        this.fillColors = fillColors;
        this.index = index;
        this.strokeColors = strokeColors;
        this.textColors = textColors;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		panel.listener.setFloatingObjectColor(fillColors[index], strokeColors[index], textColors[index]);
    }
}
