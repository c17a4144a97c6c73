package com.quamera.gesture;

/**
 * Receives the pinch of a Gesture. The scale factor a Gesture reports counts from the span at
 * onScaleBegin, so a listener may apply it to the state it saved there.
 */
public interface GestureListener
{
	boolean onScaleBegin();
	boolean onScale(Gesture gesture);
	void onScaleEnd(Gesture gesture);
}
