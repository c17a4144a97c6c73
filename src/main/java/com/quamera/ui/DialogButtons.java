package com.quamera.ui;

/**
 * Selects the button set that a dialog from Dialogs shows.
 */
public enum DialogButtons
{
	/**
	 * A dialog which has only an OK button
	 */
	Close,
	/**
	 * A dialog which has Yes and No buttons
	 */
	YesNo,
	/**
	 * A dialog which has Ok and Cancel buttons
	 */
	OkCancel
}
