/*
 * Touch condition for the edit bar's intercepting layout: each test cancels the help toast, hides
 * the vertex editor and returns false.
 */
package com.quamera.photoshake;

import com.quamera.ui.Condition;

final class MenuTouchListener implements Condition {
	final EditMenu menu;

	MenuTouchListener(EditMenu menu) {
		this.menu = menu;
	}

	@Override
	public final boolean test() {
		menu.clearMessage();
		menu.listener.hideVertexEditor();
		return false;
	}
}
