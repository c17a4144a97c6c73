/*
 * Switches the whole sticker picker between fill and line stickers. Calling
 * notifyDataSetInvalidated on every category grid makes each one rebuild its cells. The button
 * label then names the style that a further tap would switch to.
 */
package com.quamera.photoshake;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.quamera.photoshake_pro.R;

import java.util.ArrayList;

final class StickerTypeClickListener implements View.OnClickListener
{
	final SelStickerActivity activity;
	
	StickerTypeClickListener(SelStickerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		activity.fillStyle = !activity.fillStyle;
		for (GridView grid : (ArrayList<GridView>) activity.gridViews) 
		{
			((BaseAdapter) grid.getAdapter()).notifyDataSetInvalidated();
		}
		Button typeButton = (Button) activity.findViewById(R.id.sticker_type);
		typeButton.setText(activity.fillStyle ? R.string.line_type : R.string.fill_type);
	}
}
