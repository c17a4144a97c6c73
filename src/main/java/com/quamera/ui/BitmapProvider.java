package com.quamera.ui;

import android.graphics.Bitmap;

/**
 * Called on the ImageLoader thread, not the UI thread.
 */
public interface BitmapProvider
{
	/**
	 * Loads a bitmap from a certain position in the data source
	 * @param position : Position of the data source
	 * @return {@link android.graphics.Bitmap}
	 */
	Bitmap loadBitmap(int position);
}
