package com.quamera.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Pinch detection from the pointer events (API 5) for systems without ScaleGestureDetector. The
 * factor is the span between the first two fingers divided by their span when the second finger
 * went down.
 */
public final class MultiTouchGesture implements Gesture
{
	private final GestureListener listener;
	private boolean inProgress;
	private float startSpan;
	private float scaleFactor = 1;
	private float focusX, focusY;

	public MultiTouchGesture(Context context, GestureListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2)
		{
			startSpan = measure(event);
			// Fingers on the same spot give no span to divide by.
			if (startSpan > 0)
			{
				scaleFactor = 1;
				inProgress = true;
				listener.onScaleBegin();
			}
		}
		else if (action == MotionEvent.ACTION_MOVE && inProgress && event.getPointerCount() >= 2)
		{
			scaleFactor = measure(event) / startSpan;
			listener.onScale(this);
		}
		else if ((action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) && inProgress)
		{
			listener.onScaleEnd(this);
			inProgress = false;
		}
		return inProgress;
	}

	/**
	 * Sets the focus to the midpoint of the first two fingers and returns their distance.
	 */
	private float measure(MotionEvent event)
	{
		float x0 = event.getX(0), y0 = event.getY(0);
		float x1 = event.getX(1), y1 = event.getY(1);
		focusX = (x0 + x1) / 2;
		focusY = (y0 + y1) / 2;
		return (float) Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
	}

	@Override
	public final boolean isInProgress()
	{
		return inProgress;
	}

	@Override
	public final float getScaleFactor()
	{
		return scaleFactor;
	}

	@Override
	public final float getFocusX()
	{
		return focusX;
	}

	@Override
	public final float getFocusY()
	{
		return focusY;
	}
}
