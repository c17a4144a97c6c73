/*
 * Moves the pager to the page chosen on the page control, with animation, so the control and the
 * pager stay in step.
 */
package com.quamera.photoshake;

import com.quamera.ui.PageSelectedListener;

final class PageControlListener implements PageSelectedListener  {
	
	PageControlListener(PreviewDialog dialog) {
		this.dialog = dialog;
	}
	
	final PreviewDialog dialog;
	
	@Override
	public void onPageSelected(int index) {
		dialog.pager.setCurrentScreen(index, true);
	}
}
