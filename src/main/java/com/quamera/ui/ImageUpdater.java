package com.quamera.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Class instance to be posted onto the UI handler; used to update the UI asynchronously,
 * with images loaded in a separate thread.
 */
final class ImageUpdater implements Runnable
{
	final ImageLoader loader;
	private final ImageRequest request;
	private final Bitmap bitmap;

	ImageUpdater(ImageLoader imageLoader, ImageRequest imageRequest, Bitmap bm)
	{
		loader = imageLoader;
		request = imageRequest;
		bitmap = bm;
	}

	@Override
	public final void run()
	{
		Drawable drw = request.view.getDrawable();
		if (drw != null)
		{
			// The view's previous bitmap is recycled before it is replaced, except the
			// placeholder's, which stays in use.
			if (drw != loader.placeholder)
			{
				if (drw instanceof BitmapDrawable)
				{
					BitmapDrawable bd = (BitmapDrawable)drw;
					if (bd.getBitmap() != null)
						bd.getBitmap().recycle();
				}
			}
		}

		request.view.setImageBitmap(bitmap);
		request.view.invalidate();
	}

}
