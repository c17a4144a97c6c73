package com.quamera.ui;

/**
 * Listens for a page selection event
 */
public interface PageSelectedListener
{
	/**
	 * Invoked when one of the pages was selected by the user.
	 * @param pageNo : The index of the page that was selected (0-based)
	 */
	public void onPageSelected(int pageNo);
}
