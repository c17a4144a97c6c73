/*
 * Reacts to a detected shake by cancelling the hint and opening the preview when the document has
 * photos. Shakes that arrive while the activity isn't resumed do nothing.
 */
package com.quamera.photoshake;

import com.quamera.ui.ShakeListener;

final class ShakeEventListener implements ShakeListener
{
	final PhotoSelectHelper helper;
	
	ShakeEventListener(PhotoSelectHelper helper)
	{
		this.helper = helper;
	}
	
	@Override
	public final void onShake() 
	{
		if (helper.activity.isActivityResumed())
		{
			if (helper.toast != null) helper.toast.cancel();							
			if (helper.activity.hasPhotos()) 			
			{
				helper.getActivity().showPreviewDialog(true);							
			}
		}
	}
}
