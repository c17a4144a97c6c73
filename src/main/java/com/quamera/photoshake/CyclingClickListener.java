/*
 * Applies the image effect at position index and, when that slot has several variants, steps
 * through them on repeated taps, keeping the current variant in the view's tag. Only when the
 * listener reports success is the effect's name shown.
 */
package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake.data.EffectType;

final class CyclingClickListener extends SelectableClickListener 
{
    private final int index;
    private final EffectType[] effects;
    private final int[] nameIds;
    private final int[] counts;
    private final boolean wrap;

    CyclingClickListener(EditMenu panel, int[] counts, int index, EffectType[] effects, boolean wrap, int[] nameIds)
    {
        super(panel);
        this.counts = counts;
        this.index = index;
        this.effects = effects;
        this.wrap = wrap;
        this.nameIds = nameIds;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		Integer variant = 0;
		// Views with several variants cycle through them, remembering the current one in the tag
		if (counts[index] > 1)
		{
			Integer lastVariant = (Integer)v.getTag();
			if (lastVariant == null)
				variant = 0;
			else
			{
				// With counts[index] of 3, taps give 0, 1, 2, then wrap back to 0; the first tap
				// finds a null tag and starts at 0.
				variant = lastVariant + 1;
				if (variant >= counts[index])
					variant = 0;
			}
			v.setTag(variant);
		}
		
		if (panel.listener.applyImageEffect(effects[index],  variant, wrap))
		{
			String txt = panel.host.getActivity().getResources().getString(nameIds[index]);
			// Variant 1 of 3 is shown as "#2/3"; single-variant slots show the bare name.
			if (counts[index] > 1)
				txt = txt + " #" +  (variant+1) + "/" + counts[index];
			panel.messenger.show(txt);
		}
    }
}
