/*
 * Declares the callback that ShakeDetector invokes when it detects a shake.
 */
package com.quamera.ui;

public interface ShakeListener
{
	public void onShake();
}
