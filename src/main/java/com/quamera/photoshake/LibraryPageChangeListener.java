/*
 * Keeps only the pages next to the current one loaded as the user pages through the library, then
 * records the new index and updates the page indicator.
 */
package com.quamera.photoshake;

import com.quamera.ui.IndexListener;

final class LibraryPageChangeListener implements IndexListener {
	
	final LibraryActivity activity;
	
	LibraryPageChangeListener(LibraryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSelected(int index) {
		// Moving from 3 to 4 clears page 2 and loads page 5; an equal or lower index takes the
		// backward branch.
		if(activity.currentIndex < index) {
			int nextIndex = index - 2;
			if(nextIndex >= 0) {
				activity.clearItem(nextIndex);
			}
			nextIndex = index + 1;
			if(nextIndex < activity.count) {
				activity.loadItem(nextIndex);
			}
		} else {
			int nextIndex = index + 2;
			if(nextIndex < activity.count) {
				activity.clearItem(nextIndex);
			}
			nextIndex = index - 1;
			if(nextIndex >= 0) {
				activity.loadItem(nextIndex);
			}
		}
		
		activity.currentIndex = index;
		activity.updatePageIndicator();
	}
	
}
