package com.quamera.photoshake;

import android.content.DialogInterface;

/**
 * The index follows R.array.photo_sources: 0 camera, 1 folder picker, 2 gallery, 3 Wi-Fi import.
 * The shake detector is re-enabled whatever the index.
 */
final class SourceDialogClickListener implements DialogInterface.OnClickListener
{
	final PhotoSelectHelper helper;
	
	SourceDialogClickListener(PhotoSelectHelper helper)
	{
		this.helper = helper;
	}	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
		if (which == 0)
		{
			PhotoSelectHelper.launchCamera(helper.getActivity());
		}
		else if (which == 1)
		{
			PhotoSelectHelper.startPhotoPicker(helper.getActivity(), true);					
		}
		else if (which == 2)
		{
			PhotoSelectHelper.launchGallery(helper.getActivity());
		}
		else if (which == 3)
		{
			PhotoSelectHelper.startPhotoPicker(helper.getActivity(), false);
		}			
		helper.activity.getShakeDetector().register();
	}
}
