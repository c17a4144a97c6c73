package com.quamera.photoshake;

final class RemovePageRunnable implements Runnable {
    final FlipAnimationListener owner;
	
	RemovePageRunnable(FlipAnimationListener ownerListener) {
		owner = ownerListener;
	}
	@Override
	public final void run() {
		// The view is taken out before destroyView forgets it.
		owner.activity.contentArea.removeView(owner.pageView.getView());
		owner.pageView.destroyView();
		MainActivity.onPageRemoved(owner.activity);
	}
}
