/*
 * Declares a callback that receives the index of a chosen item.
 */
package com.quamera.ui;

public interface IndexListener
{
	public void onSelected(int index);
}
