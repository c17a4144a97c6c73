package com.quamera.ui;

/**
 * Receives the outcome of a dialog as Yes (0) or No (1).
 */
public interface ResultCallback
{
	public final static int Yes = 0;
	public final static int No = 1;

	/**
	 * Called back by a dialog
	 * @param result : Yes or No
	 */
	void onResult(int result);
}
