/*
 * Routes each vignette button by view id: four ids set the selected image's color, two raise or
 * lower its glow, and other ids only get the base slot bookkeeping.
 */
package com.quamera.photoshake;

import android.graphics.Color;
import android.view.View;

import com.quamera.photoshake_pro.R;

final class VignetClickListener extends SelectableClickListener 
{
    VignetClickListener(EditMenu panel)
    {
        super(panel);
    }

	@Override
    public final void onClick(View v) 
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.black_vignet:   panel.listener.setSelectedImageColor(Color.BLACK); break;
		case R.id.white_vignet:   panel.listener.setSelectedImageColor(Color.WHITE); break;
		case R.id.no_vignet:      panel.listener.setSelectedImageColor(Color.TRANSPARENT); break;
		// Integer.MIN_VALUE differs from the three fixed color values, so the listener can tell
		// this button apart from them.
		case R.id.vignet_color:   panel.listener.setSelectedImageColor(Integer.MIN_VALUE); break;
		case R.id.inc_vignet:     panel.listener.adjustImageGlow(true); break;
		case R.id.dec_vignet:     panel.listener.adjustImageGlow(false); break;
		};
    }
}
