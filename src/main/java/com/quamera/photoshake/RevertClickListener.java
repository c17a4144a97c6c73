/*
 * Revert button listener: after base handling, it asks the EditActionHandler to reset the selected
 * image.
 */
package com.quamera.photoshake;

import android.view.View;

final class RevertClickListener extends SelectableClickListener {
	final EditMenu menu;

	RevertClickListener(EditMenu menu) {
		super(menu);
		this.menu = menu;
	}

	@Override
	public final void onClick(View view) {
		super.onClick(view);
		menu.listener.resetSelectedImage();
	}
}
