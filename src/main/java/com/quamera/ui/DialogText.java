package com.quamera.ui;

/**
 * Holds either a resource id or a plain string; isResId tells which field is valid.
 */
final class DialogText
{
	/**
	 * Determines if this is a string resource id rather than a plain string
	 */
	public boolean isResId;
	/**
	 * Resource id of string
	 */
	public int resId;
	/**
	 * Plain text
	 */
	public String text;
	
	public DialogText(int _resid)
	{
		isResId = true;
		resId = _resid;
	}
	
	public DialogText(String _text)
	{
		isResId = false;
		text = _text;
	}
}
