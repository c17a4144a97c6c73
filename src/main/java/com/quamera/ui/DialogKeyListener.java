/*
 * Swallows the search and menu keys while a dialog is shown, so the dialog never receives them;
 * every other key gets the default handling.
 */
package com.quamera.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener
{
	final Dialogs dlg;

	DialogKeyListener(Dialogs dialogs)
	{
		dlg = dialogs;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_MENU)
			return true;
		return false;
	}
}
