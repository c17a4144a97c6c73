/*
 * Returns the tapped sticker to whoever started SelStickerActivity, then closes the activity. The
 * StickerType is found by adding the category offset to the grid position, so StickerType's
 * declaration order must match the library's category layout. The result carries the type's string
 * form and the current fill style.
 */
package com.quamera.photoshake;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quamera.photoshake.data.StickerCategory;
import com.quamera.photoshake.data.StickerLibrary;
import com.quamera.photoshake.data.StickerType;

final class StickerItemClickListener implements AdapterView.OnItemClickListener 
{
	final SelStickerActivity activity;
	private final StickerCategory category;
	
	StickerItemClickListener(SelStickerActivity activity, StickerCategory categoryEnum)
	{
		this.activity = activity;
		category = categoryEnum;
	}
	
	@Override
	public final void onItemClick(AdapterView adapter, View v, int position, long id) 
	{
		Intent intent = new Intent();				
		// For example, with a category offset of 20, tapping position 3 selects
		// StickerType.values()[23].
		StickerType type = StickerType.values()[StickerLibrary.getCategoryOffset(category) + position];
		intent.putExtra("sticker", type.toString());
		intent.putExtra("is_fill_type", activity.fillStyle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
