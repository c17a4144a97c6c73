package com.quamera.photoshake;

import android.content.DialogInterface;

/**
 * Back or an outside tap re-enables the overlay that showSourceDialog disabled.
 */
final class SourceDialogCancelListener implements DialogInterface.OnCancelListener
{
	final PhotoSelectHelper helper;
	
	SourceDialogCancelListener(PhotoSelectHelper helper)
	{
		this.helper = helper;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) 
	{
		helper.activity.getOverlay().register();
	}
}
