/*
 * Fills the sticker picker grid for a single category. Grid positions are relative to the
 * category, so the category's offset in the sticker library is added to get the global sticker
 * index. Each cell is then handed to the activity's imageLoader to be filled.
 */
package com.quamera.photoshake;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quamera.photoshake.data.StickerCategory;
import com.quamera.photoshake.data.StickerLibrary;
import com.quamera.photoshake.util.DisplayUtil;

final class StickerGridAdapter extends BaseAdapter 
{		
	private Context context;
	private StickerCategory group;
	private int offset;
	
	final SelStickerActivity activity;
	
	public StickerGridAdapter(SelStickerActivity activity, Context activityContext, 
			StickerCategory category) 
	{
		super();
		this.activity = activity;
		context = activityContext;
		group = category;
		// The category's first global index, computed once. For example, an offset of 20 turns
		// position 3 into sticker 23.
		offset = StickerLibrary.getCategoryOffset(group);
	}

	@Override
	public final int getCount() 
	{
		return StickerLibrary.getCategoryCount(group);
	}

	@Override
	public final Object getItem(int position) 
	{
		return position;
	}
	
	@Override
	public final long getItemId(int position) 
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		ImageView imageView;
		if (convertView == null) 
		{
			imageView = new ImageView(context.getApplicationContext());
			DisplayUtil.applyThumbnailSize(imageView);
		}
		else 
		{
			imageView = (ImageView) convertView;
		}
		activity.imageLoader.enqueue(offset + position, imageView);
		// The cell is cleared, so a recycled view shows no picture from its previous position.
		imageView.setImageBitmap(null);
		return imageView;
	}
}
