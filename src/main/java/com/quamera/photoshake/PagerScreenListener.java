/*
 * Marks the screen the pager switched to as current on the page control, the reverse of
 * PageControlListener.
 */
package com.quamera.photoshake;

import com.quamera.ui.IndexListener;

final class PagerScreenListener implements IndexListener {
	
	PagerScreenListener(PreviewDialog dialog) {
		this.dialog = dialog;
	}
	
	final PreviewDialog dialog;

	@Override
	public void onSelected(int screen) {
		dialog.pageControl.setCurrentPage(screen);
	}

}
