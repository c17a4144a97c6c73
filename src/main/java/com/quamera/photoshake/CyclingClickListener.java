package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake.data.EffectType;

/**
 * Applies an effect and, for effects with several variants, steps through them on repeated clicks.
 */
final class CyclingClickListener extends SelectableClickListener 
{
    private final int index;
    private final EffectType[] patterns;
    private final int[] nameIds;
    private final int[] counts;
    private final boolean wrap;

    CyclingClickListener(EditMenu panel, int[] counts, int index, EffectType[] patterns, boolean wrap, int[] nameIds)
    {
        super(panel);
        this.counts = counts;
        this.index = index;
        this.patterns = patterns;
        this.wrap = wrap;
        this.nameIds = nameIds;
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		// Single-variant effects always use variant 0 and never touch the tag.
		Integer idx = 0;
		// Views with several variants cycle through them, remembering the current one in the tag
		if (counts[index] > 1)
		{
			Integer oldidx = (Integer)v.getTag();
			if (oldidx == null)
				idx = 0;
			else
			{
				// For example, with counts[index] = 3, tag values go 0, 1, 2, 0.
				idx = oldidx + 1;
				if (idx >= counts[index])
					idx = 0;
			}
			v.setTag(idx);
		}
		
		// The name is shown only when the effect reports it was applied.
		if (panel.listener.applyImageEffect(patterns[index],  idx, wrap))
		{
			String txt = panel.host.getActivity().getResources().getString(nameIds[index]);
			if (counts[index] > 1)
				txt = txt + " #" +  (idx+1) + "/" + counts[index];
			panel.messenger.show(txt);
		}
    }
}
