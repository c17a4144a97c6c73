package com.quamera.photoshake;

import android.content.DialogInterface;

/**
 * Back or an outside tap re-enables the shake detector that showSourceDialog disabled.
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
		helper.activity.getShakeDetector().register();
	}
}
