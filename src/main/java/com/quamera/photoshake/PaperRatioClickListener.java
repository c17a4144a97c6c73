/*
 * Applies the paper ratio picked in the layout dialog to the document, then refreshes the layout
 * button icon and re-registers the shake detector. The ratio passed along is 1, except for the
 * custom wallpaper entry, where it is the current system wallpaper's height over its width.
 */
package com.quamera.photoshake;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.layout.PaperType;
import com.quamera.photoshake_pro.R;

final class PaperRatioClickListener implements DialogInterface.OnClickListener
{
	/**
	 * Parallel to the dialog's rows, so the tapped row index "which" selects the entry directly.
	 */
	private final PaperType[] paperTypes;
	final PhotoSelectHelper helper;
	private final PsDocument document;
	
	PaperRatioClickListener(PhotoSelectHelper helper, PaperType[] paperTypes, PsDocument document)
	{
		this.helper = helper;
		this.paperTypes = paperTypes;	
		this.document = document;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		try
		{
			if (dialog != null)
			{
				dialog.dismiss();
			}
			float ratio = 1f;
			if (paperTypes[which] == PaperType.Custom)
			{
				WallpaperManager manager = WallpaperManager.getInstance(helper.activity);
				Drawable wallpaper = manager.getFastDrawable();
				// Casting one side to float keeps the division from truncating. For example, an
				// 800 by 480 wallpaper gives 480 / 800f = 0.6 rather than 0.
				ratio = wallpaper.getIntrinsicHeight() / (float)wallpaper.getIntrinsicWidth();
				document.setPaperSize(paperTypes[which], ratio);
			}
			document.setPaperSize(paperTypes[which], ratio);
			View layoutButton = helper.getView().findViewById(R.id.layout);
			helper.updateButtonIcon(layoutButton);
			// Registered only after the document and icon have been updated; the catch path
			// registers it as well.
			helper.activity.getShakeDetector().register();				
		}
		catch (Exception e)
		{
			// With no wallpaper picture to measure the paper stays as it was, and the shake
			// detector the dialog turned off listens again.
			helper.activity.getShakeDetector().register();
		}
	}
}
