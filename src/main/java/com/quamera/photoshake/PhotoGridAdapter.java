/*
 * Supplies the thumbnail cells of the photo selection grid, one per item in helper.photos. getView
 * decodes each photo file to an RGB_565 bitmap a little larger than the cell and keeps it behind a
 * weak reference keyed by the item. On every call it then renders the cell image with
 * ThumbnailRenderer. Grid positions serve as both item and id.
 */
package com.quamera.photoshake;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quamera.common.AppUtils;
import com.quamera.common.ImageDecoder;
import com.quamera.photoshake.data.StickerView;
import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake.util.ThumbnailRenderer;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class PhotoGridAdapter extends BaseAdapter 
{		
	private Context context;

	/**
	 * Maps a photo (its StickerView item) to a WeakReference to its decoded bitmap. The GC may
	 * clear a bitmap under memory pressure, and the cell is then decoded again.
	 */
	private HashMap bitmapCache = new HashMap();

	final PhotoSelectHelper helper;
	
	public PhotoGridAdapter(PhotoSelectHelper helper, Context activityContext) 
	{
		super();
		this.helper = helper;
		context = activityContext;
	}

	@Override
	public final int getCount() 
	{
		// Reads the live collection size, so calling notifyDataSetChanged after any add or remove
		// is enough to resize the grid.
		return helper.photos.size();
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
			imageView = new ImageView(context);
			DisplayUtil.applyThumbnailSize(imageView);
		} 
		else 
		{
			imageView = (ImageView) convertView;
		}

		// A recycled cell still shows the previous position's picture, so it goes through
		// recycleImageView before a new image is set.
		AppUtils.recycleImageView(imageView);
		
		Bitmap bitmap = null; 
		
		StickerView item = helper.photos.getItem(position);	
		WeakReference reference = (WeakReference)bitmapCache.get(item);
		if (reference != null)
		{
			bitmap = (Bitmap) reference.get();
		}
		
		int paddedWidth = imageView.getLayoutParams().width;
		int paddedHeight = imageView.getLayoutParams().height;
		// Decoding targets 1.5 times the longer padded side; a 120 by 100 cell decodes to fit 180.
		int largerSide = paddedWidth > paddedHeight ? paddedWidth : paddedHeight;
		if (bitmap == null)
		{
			// An item with no path returns the emptied view and caches nothing.
			if (item.getStickerPath() != null)
			{
				bitmap = ImageDecoder.decodeBitmapFitted(
						item.getStickerPath(), item.getImageInfo(), (int) (largerSide * 1.5f), Bitmap.Config.RGB_565);
				// The reference is stored even when decoding returned null. Its get then yields
				// null, so the next call decodes again.
				bitmapCache.put(item, new WeakReference(bitmap));	
			}
			else
			{
				return imageView;
			}
		}		
		
		if (bitmap != null)
		{
			// A fresh thumbnail is rendered on every call, even on a cache hit; only the decoded
			// source bitmap is reused.
			Bitmap thumbnail = ThumbnailRenderer.drawThumbnail(helper.activity.getApplicationContext(), 
					bitmap, paddedWidth, paddedHeight, false);
			imageView.setImageBitmap(thumbnail);
		}

		return imageView;
	}
}
