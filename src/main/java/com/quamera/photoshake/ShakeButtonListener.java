package com.quamera.photoshake;

import android.view.View;

/**
 * Button version of a shake. It hides the hint and opens the preview only when there are
 * photos.
 */
final class ShakeButtonListener implements View.OnClickListener
{
	final PhotoSelectHelper helper;
	
	ShakeButtonListener(PhotoSelectHelper helper)
	{
		this.helper = helper;
	}
	
	@Override
	public final void onClick(View v) 
	{
		if (helper.toast != null) 
			helper.toast.cancel();			
		if (helper.activity.hasPhotos()) 
		{
			helper.getActivity().showPreviewDialog(true);			
		}
	}
}
