/*
 * Pattern button listener: after the shared selectable handling, it asks the EditActionHandler to
 * open the pattern picker.
 */
package com.quamera.photoshake;

import android.view.View;

final class PatternClickListener extends SelectableClickListener {
	final EditMenu menu;

	PatternClickListener(EditMenu menu) {
		super(menu);
		this.menu = menu;
	}

	@Override
	public final void onClick(View view) {
		super.onClick(view);
		menu.listener.openPatternPicker();
	}
}
