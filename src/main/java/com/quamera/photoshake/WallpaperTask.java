/*
 * Sets the bitmap rendered by FileTask as the device wallpaper and confirms with a toast. A null
 * result means nothing was rendered, so nothing is set.
 */
package com.quamera.photoshake;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.quamera.photoshake_pro.R;

import java.io.IOException;

final class WallpaperTask extends FileTask {
	final WallpaperConfirmListener confirmListener;

	WallpaperTask(final WallpaperConfirmListener confirmListener, final ShareView shareView) {
		super(shareView);
		this.confirmListener = confirmListener;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (result != null) {
			final WallpaperManager manager =
					WallpaperManager.getInstance(confirmListener.clickListener.shareView.activity);
			try {
				// The bitmap is rendered at the screen width, because FileTask keeps the display
				// width for this target.
				manager.setBitmap((Bitmap)result);
			} catch (IOException e) {
				e.printStackTrace();
				// The wallpaper was not set, so no toast says it was.
				return;
			}
			Toast.makeText(confirmListener.clickListener.shareView.activity,
				R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
		}
	}
}
