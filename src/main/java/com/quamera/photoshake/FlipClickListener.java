/*
 * Flip button listener: after base handling, index 0 (horizontal) passes true to
 * setSelectedImageFlipped and any other index passes false.
 */
package com.quamera.photoshake;

import android.view.View;

final class FlipClickListener extends SelectableClickListener {
	final EditMenu menu;
	private final int index;

	FlipClickListener(EditMenu menu, int index) {
		super(menu);
		this.menu = menu;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		super.onClick(view);
		menu.listener.setSelectedImageFlipped(index == 0);
	}
}
