package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake_pro.R;

/**
 * Turns the frame's vertex editor on or off, closing any open sub-panel first.
 */
final class VertexEditorClickListener extends SelectableClickListener 
{
	VertexEditorClickListener(EditMenu panel)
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
