/*
 * Photo-change listener: after base handling it calls changePhoto with false for the from_album
 * button and true for any other view id.
 */
package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake_pro.R;

final class FromAlbumClickListener extends SelectableClickListener {
	final EditMenu menu;

	FromAlbumClickListener(EditMenu menu) {
		super(menu);
		this.menu = menu;
	}

	@Override
	public final void onClick(View view) {
		super.onClick(view);
		menu.listener.changePhoto(view.getId() != R.id.from_album);
	}
}
