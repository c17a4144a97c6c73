package com.quamera.photoshake;

import android.content.DialogInterface;

/**
 * Re-enables the shake detector when the ratio dialog closes without a choice.
 */
final class PaperRatioCancelListener implements DialogInterface.OnCancelListener
{
	final PhotoSelectHelper helper;
	
	PaperRatioCancelListener(PhotoSelectHelper helper)
	{
		this.helper = helper;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) 
	{
		helper.activity.getShakeDetector().register();
	}
}
