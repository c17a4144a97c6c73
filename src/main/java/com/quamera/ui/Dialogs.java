/*
 * Builds and shows Android alert dialogs whose title and message are given either as string
 * resource ids or as plain text. The static entry points create a throwaway instance and pass the
 * texts, the button set and an optional callback to displayDialog. That method wires one
 * DialogResultListener to every button and to cancel, and a DialogKeyListener to key presses.
 */
package com.quamera.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

public final class Dialogs
{
	@SuppressWarnings("deprecation")
	public static void showDialog(Context ctx, int title, int message, DialogButtons buttons, ResultCallback callback)
	{
		Dialogs dlg = new Dialogs();
		dlg.displayDialog(ctx, new DialogText(title), new DialogText(message), buttons, callback);
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void displayDialog(Context parent, DialogText title, DialogText message, final DialogButtons buttons, ResultCallback callback)
	{

		DialogResultListener listener = new DialogResultListener(this, callback);

		AlertDialog.Builder bld;


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			// try [THEME_HOLO_LIGHT] (Android 3.0+)
			bld = new AlertDialog.Builder(parent, AlertDialog.THEME_HOLO_LIGHT);
		}
		else
		{
			bld = new AlertDialog.Builder(parent);
		}
	

		// The message's kind picks the branch, so title and message are read the same way; a
		// resource title of -1, or an empty or null plain title, leaves the dialog untitled.
		if (message.isResId)
		{
			if (title.resId != -1)
				bld.setTitle(title.resId);
			bld.setMessage(message.resId);
		}
		else
		{
			if (title.text != null && title.text.length() > 0)
				bld.setTitle(title.text);
			bld.setMessage(message.text);
		}

		bld.setOnCancelListener(listener);
		// set buttons
		if (buttons == DialogButtons.YesNo || buttons == DialogButtons.OkCancel)
		{
			int positiveText = buttons == DialogButtons.YesNo ? android.R.string.yes : android.R.string.ok;
			int negativeText = buttons == DialogButtons.YesNo ? android.R.string.no : android.R.string.cancel;

			bld.setPositiveButton(positiveText, listener);
			bld.setNegativeButton(negativeText, listener);
		}
		else
		{
			// Close, and any other value, gets a single OK button.
			bld.setPositiveButton(android.R.string.ok, listener);
		}

		AlertDialog dialog = bld.create();
		dialog.setOnKeyListener(new DialogKeyListener(this));

		dialog.show();
	}
	
	@SuppressWarnings("deprecation")
	public static void showMessage(Context ctx, String message, DialogButtons buttons)
	{
		Dialogs dlg = new Dialogs();
		dlg.displayDialog(ctx, new DialogText((String)null), new DialogText(message), buttons, null);
	}

	private Dialogs()
	{

	}

}
