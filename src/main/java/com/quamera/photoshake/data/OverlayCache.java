/*
 * Keeps an ordered list of sticker views and loads their bitmaps under a byte budget picked from
 * the device's heap. Loading charges an item's byte size to the budget and first unloads the
 * oldest loaded items until the new one fits. Loaded items are tracked separately from the full
 * list. Methods that drop or reset items must keep the loaded-byte count in step.
 */
package com.quamera.photoshake.data;

import com.quamera.photoshake.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class OverlayCache {
	private Vector<StickerView> items;
	/**
	 * In load order, so index 0 is the oldest and is evicted first.
	 */
	private List<StickerView> loadedItems;
	private int imageSize;
	/**
	 * Sum of getByteSize over loadedItems.
	 */
	private int loadedBytes;
	private int budgetBytes;

	/**
	 * Returns the first item in list order whose hit test is not None, or null when none is hit.
	 */
	public final StickerView itemAt(float x, float y) {
		for (StickerView item : items) {
			if (item.hitTest(x, y) != HitArea.None) {
				return item;
			}
		}
		return null;
	}

	public final StickerView getItem(int i) {
		return items.elementAt(i);
	}

	public final StickerView addItem(String path) {
		StickerView item = new StickerView(path, imageSize);
		items.add(item);
		return item;
	}

	public OverlayCache(int imageSize) {
		this.items = new Vector<StickerView>();
		this.loadedItems = new ArrayList<StickerView>();
		this.imageSize = imageSize;
		// Memory budget for loaded items depends on the available heap
		this.budgetBytes = 5 * 1024 * 1024;
		// Gives 10 MB when heapMb is over 32; 2 MB only when heapMb is 32 or less and lowMemory is
		// set; otherwise 5 MB.
		if (DisplayUtil.heapMb > 32) {
			budgetBytes *= 2;
		} else if (DisplayUtil.lowMemory) {
			budgetBytes = 2 * 1024 * 1024;
		}
	}

	public final void resetItems() {
		unloadAll();
		for (StickerView item : items) {
			item.setEffect(EffectType.None, 0);
		}
	}

	public final void swapItems(int a, int b) {
		StickerView itemA = items.get(a);
		StickerView itemB = items.get(b);
		items.set(a, itemB);
		items.set(b, itemA);
	}

	/**
	 * With a 5 MB budget, 4 MB loaded and a 2 MB item, the oldest items are unloaded until at most
	 * 3 MB stays loaded.
	 */
	public final void loadItem(StickerView item) {
		int byteSize = item.getByteSize();
		// Evict the oldest loaded items until the new one fits the budget
		while (loadedBytes + byteSize > budgetBytes) {
			// The item alone exceeds the budget: everything has been unloaded and the item is not
			// loaded.
			if (loadedItems.isEmpty()) {
				return;
			} else {
				unloadItem(loadedItems.get(0), true);
			}
		}
		// An item already loaded is neither reloaded nor counted twice.
		if (loadedItems.indexOf(item) == -1) {
			loadedItems.add(item);
			item.loadBitmap();
			loadedBytes += byteSize;
		}
	}

	/**
	 * Both items must be in the list; their positions are exchanged before swapWith.
	 */
	public final void replaceItem(StickerView original,
			StickerView replacement) {
		int oIndex = items.indexOf(original);
		int rIndex = items.indexOf(replacement);
		items.set(oIndex, replacement);
		items.set(rIndex, original);
		original.swapWith(replacement);
	}

	public final void unloadItem(StickerView item, boolean compulsorily) {
		int byteSize = item.getByteSize();
		// Without compulsion, unload only while over budget
		if (compulsorily || loadedBytes > budgetBytes) {
			loadedItems.remove(item);
			item.unloadBitmap();
			loadedBytes -= byteSize;
		}
	}

	public final int getImageSize() {
		return imageSize;
	}

	public final void removeItem(int index) {
		items.remove(index);
	}

	public final void addBlankItem() {
		items.add(new StickerView());
	}

	/**
	 * Each removal shifts later items down, so index startIndex is read every pass; size 5 and
	 * start 2 remove items 2, 3 and 4.
	 */
	public final void removeFrom(int startIndex) {
		int size = items.size();
		for (int i = startIndex; i < size; i++) {
			StickerView item = items.elementAt(startIndex);
			// A loaded item gives its bytes back to the budget.
			if (loadedItems.remove(item))
				loadedBytes -= item.getByteSize();
			item.unloadBitmap();
			items.remove(item);
		}
	}

	public final int size() {
		return items.size();
	}

	/**
	 * Items are collected first and removed afterwards, so the list is not changed while it is
	 * being iterated.
	 */
	public final void removeDeleted() {
		Vector<StickerView> mark = new Vector<StickerView>();
		for (StickerView item : items) {
			if (item.isEmpty()) {
				mark.add(item);
			}
		}
		for (StickerView m : mark) {
			items.remove(m);
		}
	}

	public final void loadAll() {
		for (StickerView item : items) {
			loadItem(item);
		}
	}

	/**
	 * Unloads every item, not only tracked ones, then zeroes the tracking.
	 */
	public final void unloadAll() {
		for (StickerView item : items) {
			item.unloadBitmap();
		}
		loadedItems.clear();
		loadedBytes = 0;
	}
}
