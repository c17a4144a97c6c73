package com.quamera.photoshake;

final class RemovePageRunnable implements Runnable {
    final FlipAnimationListener owner;
	
	RemovePageRunnable(FlipAnimationListener ownerListener) {
		owner = ownerListener;
	}
	@Override
	public final void run() {
		owner.pageView.destroyView();
		owner.activity.contentArea.removeView(owner.pageView.getView());
		MainActivity.onPageRemoved(owner.activity);
	}
}
