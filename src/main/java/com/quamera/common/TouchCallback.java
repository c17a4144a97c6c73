/*
 * Hooks through which ImageTouchListener lets its owner take over drags and follow touches.
 */
package com.quamera.common;

import android.view.MotionEvent;

public interface TouchCallback
{
	boolean shouldDrag(MotionEvent me);
	void onDrag(MotionEvent p_e);
	void onDown(MotionEvent me);
	void onUp();
	boolean isZoomed();
}
