package com.quamera.photoshake;

import com.quamera.ui.ResultCallback;

import java.io.File;

final class ConfirmRemoveCallback implements ResultCallback {
	final RemoveClickListener owner;
	private final File imageFile;
	private final File thumbFile;

	ConfirmRemoveCallback(RemoveClickListener ownerActivity, File imageFile, File thumbFile) {
		owner = ownerActivity;
		this.imageFile = imageFile;
		this.thumbFile = thumbFile;
	}

	@Override
	public final void onResult(int which) {
		if (which == 0) {
			imageFile.delete();
			thumbFile.delete();
			
			owner.activity.currentIndex = owner.activity.pager.getCurrentScreen();
			owner.activity.clearItem(owner.activity.currentIndex);
			
			owner.activity.pager.removeViewAt(owner.activity.currentIndex);
			if (owner.activity.currentIndex == owner.activity.pager.getChildCount() - 1)
				owner.activity.currentIndex--;
			owner.activity.pager.setCurrentScreen(owner.activity.currentIndex, false);
			
			owner.activity.titles.remove(owner.activity.currentIndex);
			owner.activity.count--;
			
			if (owner.activity.count == 0) {
				owner.activity.showEmptyMessage();
			}
			
			owner.activity.updatePageIndicator();
		}
	}
}
