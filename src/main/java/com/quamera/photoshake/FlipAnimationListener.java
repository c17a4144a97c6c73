/*
 * Removes a page once its flip animation ends, by posting RemovePageRunnable to the UI thread.
 */
package com.quamera.photoshake;

import android.view.animation.Animation;

final class FlipAnimationListener implements Animation.AnimationListener {
	ActivityView pageView;
	final MainActivity activity;
	
	FlipAnimationListener(MainActivity ownerActivity) {
		activity = ownerActivity;
		// Captured at construction, so the page removed is the one that was current then, even if
		// currentTab changes during the animation.
		pageView = activity.currentTab;  
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.runOnUiThread(new RemovePageRunnable(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {	
	}

	@Override
	public final void onAnimationStart(Animation animation) {		
	}
}
