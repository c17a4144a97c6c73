package com.quamera.ui;

import android.widget.ImageView;

/**
 * Class instance used to represent a loadable image request in the queue of pending jobs.
 */
final class ImageRequest
{
	/**
	 * The position in the data source for which to load an image (used only by the {@link BitmapProvider})
	 */
	int position;

	/**
	 * {@link android.widget.ImageView} target of an image request.
	 */
	ImageView view;

	/**
	 * You must provide the position in the data source for which to load an image and the
	 * {@link android.widget.ImageView} target.
	 * @param pos : The position in the data source for which to load the image
	 * @param _target : The ImageView used to display the {@link android.graphics.Bitmap}
	 */
	public ImageRequest(int pos, ImageView _target)
	{
		// position can change later: ImageLoader.enqueue rewrites it when the same view is
		// requested again before it is loaded.
		position = pos;
		view = _target;
	}
}
