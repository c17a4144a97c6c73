package com.quamera.photoshake;

import android.view.View;

/**
 * Sends the value and x/y entries at one index; all three arrays must be at least index + 1 long.
 */
final class TripleIntClickListener extends SelectableClickListener 
{
    private final int index;
    private final int[] values;
    private final int[] xs;
    private final int[] ys;

    TripleIntClickListener(EditMenu panel, int[] values, int index, int[] xs, int[] ys)
    {
        super(panel);
        this.values = values;
        this.index = index;
        this.xs = xs;
        this.ys = ys;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		panel.listener.setFloatingObjectColor(values[index], xs[index], ys[index]);
    }
}
