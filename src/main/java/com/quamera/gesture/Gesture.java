package com.quamera.gesture;

import android.view.MotionEvent;

/**
 * A two-finger scale detector fed with every touch event of a view.
 */
public interface Gesture
{
	boolean onTouchEvent(MotionEvent event);
	boolean isInProgress();
	float getScaleFactor();
	float getFocusX();
	float getFocusY();
}
