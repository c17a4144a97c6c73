/*
 * Handles taps on the layout button by offering, in a list dialog, the paper ratios that fit the
 * document's current photo type. Wide photos get horizontal and vertical, and wallpapers get a
 * custom ratio plus four fixed screen sizes. Every other type gets square, landscape and portrait.
 * Picking a row goes to PaperRatioClickListener and cancelling goes to PaperRatioCancelListener.
 */
package com.quamera.photoshake;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.layout.PaperType;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

final class LayoutClickListener implements View.OnClickListener
{
	final PhotoSelectHelper helper;

	LayoutClickListener(PhotoSelectHelper helper)
	{
		this.helper = helper;
	}
	
	@Override
	public final void onClick(View v) 
	{
		// Any shake hint still showing is cancelled before the dialog opens.
		if (helper.toast != null) 
			helper.toast.cancel();			
		PsDocument document = helper.getActivity().getDocument();
		// paperRatios must list the same entries in the same order as the string array in
		// paperRatioResource, because the click listener indexes it with the tapped row. For
		// example, row 1 of the wallpaper list must be _1024x600.
		PaperType[] paperRatios;
		int paperRatioResource;
		if (document.getPhotoType() == PhotoType.Wide)
		{
			paperRatioResource = R.array.wide_photo_paper_ratio;
			paperRatios = new PaperType[] {PaperType.Horizontal, PaperType.Vertical};
		}
		else if (document.getPhotoType() == PhotoType.Wallpaper)
		{
			paperRatioResource = R.array.wallpaper_paper_ratio;
			paperRatios = new PaperType[] {PaperType.Custom, 
					PaperType._1024x600, PaperType._800x480, PaperType._480x320, PaperType._320x240};											
		}
		else
		{
			paperRatioResource = R.array.paper_ratio;
			paperRatios = new PaperType[] {PaperType.Square, 
					PaperType.Landscape, PaperType.Portrait};
		}

		AlertDialog.Builder builder;
		// The holo light constructor is used only on API 11 and above, where it exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			builder = new AlertDialog.Builder(helper.getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		}
		else
		{
			builder = new AlertDialog.Builder(helper.getActivity());	
		}
		builder.setTitle(R.string.choose_paper_ratio);
		builder.setItems(paperRatioResource, new PaperRatioClickListener(helper, paperRatios, document));
		builder.setOnCancelListener(new PaperRatioCancelListener(helper));
		AlertDialog dialog = builder.create();			
		// The shake detector stays disabled until PaperRatioClickListener or
		// PaperRatioCancelListener re-enables it.
		helper.activity.getShakeDetector().unregister();
		dialog.show();
	}
}
