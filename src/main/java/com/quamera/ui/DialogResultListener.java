/*
 * Turns a dialog's button clicks, cancel and dismissal into at most one Yes or No callback. The
 * positive button reports Yes, while the negative button, cancel and any dismissal not preceded by
 * a click or cancel report No.
 */
package com.quamera.ui;

import android.content.DialogInterface;

final class DialogResultListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener
{
	final Dialogs dlg;
	private final ResultCallback callback;
	/**
	 * Set before the click and cancel handlers dismiss the dialog, so the onDismiss that follows
	 * does not report No a second time.
	 */
	private boolean dismissed;

	DialogResultListener(Dialogs dialogs, ResultCallback resultCallback)
	{
		dlg = dialogs;
		callback = resultCallback;
		dismissed = false;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		if (callback != null)
			callback.onResult(ResultCallback.No);
		dismissed = true;
		dialog.dismiss();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case DialogInterface.BUTTON_POSITIVE:
				if (callback != null)
					callback.onResult(ResultCallback.Yes);
			break;
			case DialogInterface.BUTTON_NEGATIVE:
				if (callback != null)
					callback.onResult(ResultCallback.No);
			break;
			case DialogInterface.BUTTON_NEUTRAL:
				// no neutral button is shown
			break;
		}

		dismissed = true;
		dialog.dismiss();
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		if (!dismissed)
		{
			if (callback != null)
				callback.onResult(ResultCallback.No);
		}
	}
}
