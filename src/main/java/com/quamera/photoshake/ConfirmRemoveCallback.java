package com.quamera.photoshake;

import com.quamera.ui.ResultCallback;

import java.io.File;

final class ConfirmRemoveCallback implements ResultCallback {
	final RemoveClickListener owner;
	private final File imageFile;
	private final File thumbFile;

	ConfirmRemoveCallback(RemoveClickListener owner, File imageFile, File thumbFile) {
		this.owner = owner;
		this.imageFile = imageFile;
		this.thumbFile = thumbFile;
	}

	@Override
	public final void onResult(int which) {
		if (which == ResultCallback.Yes) {
			imageFile.delete();
			thumbFile.delete();
			
			owner.activity.currentIndex = owner.activity.pager.getCurrentScreen();
			owner.activity.clearItem(owner.activity.currentIndex);
			
			owner.activity.pager.removeViewAt(owner.activity.currentIndex);
			// The name goes with its page, and before the pager moves, since a page switch loads
			// pages by their names.
			owner.activity.titles.remove(owner.activity.currentIndex);
			owner.activity.count--;
			// Only when the last page went does the current page step back.
			if (owner.activity.currentIndex == owner.activity.pager.getChildCount())
				owner.activity.currentIndex--;
			owner.activity.pager.setCurrentScreen(owner.activity.currentIndex, false);
			// The page that moved up next to the current one may never have been loaded.
			if (owner.activity.currentIndex + 1 < owner.activity.count)
				owner.activity.loadItem(owner.activity.currentIndex + 1);
			
			if (owner.activity.count == 0) {
				owner.activity.showEmptyMessage();
			}
			
			owner.activity.updatePageIndicator();
		}
	}
}
