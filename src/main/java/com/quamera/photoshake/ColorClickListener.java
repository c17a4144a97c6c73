/*
 * Click listener for one color swatch: after the shared SelectableClickListener handling, it
 * passes colors[index] and the frameMode flag to the menu's EditActionHandler through
 * pickOrApplyColor.
 */
package com.quamera.photoshake;

import android.view.View;

final class ColorClickListener extends SelectableClickListener {
	final EditMenu menu;
	private final int[] colors;
	private final int index;
	private final boolean frameMode;

	ColorClickListener(EditMenu menu, int[] colors, int index, boolean frameMode) {
		super(menu);
		this.menu = menu;
		this.colors = colors;
		this.index = index;
		this.frameMode = frameMode;
	}

	@Override
	public final void onClick(View view) {
		super.onClick(view);
		menu.listener.pickOrApplyColor(colors[index], frameMode);
	}
}
