/*
 * Handles the add-photo button by cancelling any shake hint still on screen and then opening the
 * photo source dialog.
 */
package com.quamera.photoshake;

import android.view.View;

final class SelPhotoClickListener implements View.OnClickListener
{
	final PhotoSelectHelper helper;
	
	SelPhotoClickListener(PhotoSelectHelper helper)
	{
		this.helper = helper;
	}
	
	@Override
	public final void onClick(View v) 
	{
		if (helper.toast != null) helper.toast.cancel();			
		helper.showSourceDialog();
	}
}
