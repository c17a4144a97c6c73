package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake_pro.R;

/**
 * Opens help, closing any open sub-panel first.
 */
final class HelpClickListener extends SelectableClickListener 
{
	HelpClickListener(EditMenu panel)
	{
		super(panel);
	}

	@Override
	public final void onClick(View v) 
	{
		// Read before super.onClick, which overwrites lastMenuSlot; the help message appears only
		// when the slot changes.
		int old = panel.lastMenuSlot;
		super.onClick(v);
		if (old != panel.lastMenuSlot)
			panel.showMessage(R.string.help_frame_handler,false);
		if (panel.selectedSubPanel != null)
			panel.closeOpenPanel();
		panel.listener.toggleVertexEditor();
	}
}
