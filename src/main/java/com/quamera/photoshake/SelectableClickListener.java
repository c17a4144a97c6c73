package com.quamera.photoshake;

import android.view.View;

/**
 * Base panel listener 
 */
class SelectableClickListener implements View.OnClickListener 
{	
	final EditMenu panel;

	SelectableClickListener(EditMenu panel) {
		this.panel = panel;
	}

	/**
	 * Runs first in every subclass; a new slot clears the message and leaves vertex editing, as
	 * any touch on the menu bar does.
	 */
	@Override
	public void onClick(View v) {
		// Repeated taps on the same view do not clear the message or send a slot change again.
		if (panel.lastMenuSlot != v.getId())
		{
			panel.lastMenuSlot = v.getId();
			panel.clearMessage();
			panel.listener.hideVertexEditor();
		}
	}
}
