/*
 * When the preview's shake animation ends, this gives the dialog's button panel a layout animation
 * built from the dialog's slide animation. The start and repeat callbacks do nothing.
 */
package com.quamera.photoshake;

import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;

final class LayoutAnimationListener implements Animation.AnimationListener {
	
	LayoutAnimationListener(PreviewDialog dialog) {
		this.dialog = dialog;
	}
	
	final PreviewDialog dialog;
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// slideAnimation is built only in shake mode, which is the only mode where renderPreview
		// attaches this listener.
		LayoutAnimationController controller = new LayoutAnimationController(dialog.slideAnimation);
		dialog.buttonPanel.setLayoutAnimation(controller);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	
	}
}
