package com.quamera.photoshake;

import android.view.animation.Animation;

final class FlipAnimationListener implements Animation.AnimationListener {
	ActivityView pageView;
	final MainActivity activity;
	
	FlipAnimationListener(MainActivity ownerActivity) {
		activity = ownerActivity;
		pageView = activity.currentTab;  
	}
	
	@Override
	public final void onAnimationEnd(Animation arg0) {
		activity.runOnUiThread(new RemovePageRunnable(this));
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {	
	}

	@Override
	public final void onAnimationStart(Animation arg0) {		
	}
}
