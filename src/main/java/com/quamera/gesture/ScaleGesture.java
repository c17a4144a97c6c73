package com.quamera.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch detection by the platform's ScaleGestureDetector (API 8 and later). This is the only class
 * that refers to it, so older systems never load it.
 */
public final class ScaleGesture extends ScaleGestureDetector.SimpleOnScaleGestureListener
	implements Gesture
{
	private final ScaleGestureDetector detector;
	private final GestureListener listener;

	public ScaleGesture(Context context, GestureListener listener)
	{
		this.listener = listener;
		detector = new ScaleGestureDetector(context, this);
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector scaleDetector)
	{
		return listener.onScaleBegin();
	}

	/**
	 * The detector keeps its start span while this returns false, which makes the factor count
	 * from the start of the pinch.
	 */
	@Override
	public final boolean onScale(ScaleGestureDetector scaleDetector)
	{
		return listener.onScale(this);
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector scaleDetector)
	{
		listener.onScaleEnd(this);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		return detector.onTouchEvent(event);
	}

	@Override
	public final boolean isInProgress()
	{
		return detector.isInProgress();
	}

	@Override
	public final float getScaleFactor()
	{
		return detector.getScaleFactor();
	}

	@Override
	public final float getFocusX()
	{
		return detector.getFocusX();
	}

	@Override
	public final float getFocusY()
	{
		return detector.getFocusY();
	}
}
