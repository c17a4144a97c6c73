/*
 * Turns touches on one view into a pan-and-zoom Matrix, which the view's drawing reads through
 * getMatrix. Every event goes first to a scale gesture, a ScaleGesture on Froyo and later or a
 * MultiTouchGesture before it; events outside a pinch also go to a GestureDetector. Scale stays
 * between 1 and 3, and a double tap switches between those two values. On release, the image is
 * snapped back against the screen edges. On a show-press the TouchCallback decides whether the
 * touch drags something instead of panning, and it receives the down, drag and up events. Call
 * setViewSize before setScreenSize, because setScreenSize centres the view using those sizes.
 */
package com.quamera.common;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.quamera.gesture.Gesture;
import com.quamera.gesture.GestureListener;
import com.quamera.gesture.MultiTouchGesture;
import com.quamera.gesture.ScaleGesture;

public final class ImageTouchListener extends GestureDetector.SimpleOnGestureListener
    implements View.OnTouchListener, GestureListener
{
	private TouchCallback listener;
	private View view;
	private Matrix matrix = new Matrix();
    /**
     * Copy of matrix taken at the start of a pinch; each onScale rebuilds matrix from this copy.
     */
    private Matrix savedMatrix = new Matrix();
	private int viewWidth;
	private int viewHeight;
	private int screenWidth, screenHeight;
	private GestureDetector gestureDetector;
	private Gesture scaleDetector;
	private boolean dragging;
	
	public ImageTouchListener(Context p_context, View p_view)
	{
		view = p_view;
		gestureDetector = new GestureDetector(p_context, this);
		gestureDetector.setIsLongpressEnabled(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			scaleDetector = new ScaleGesture(p_context, this);
		else
			scaleDetector = new MultiTouchGesture(p_context, this);
		p_view.setOnTouchListener(this);
	}
	
	/**
	 * Maps the points (0,0) and (1,1) and measures their x distance; e.g. after a 2× postScale
	 * they map 2 apart, so the result is 2.
	 */
	private float getScale()
	{
		float[] l_minimum = new float[] {0, 0};
		float[] l_maximum = new float[] {1, 1};
		matrix.mapPoints(l_minimum);
		matrix.mapPoints(l_maximum);
		return l_maximum[0] - l_minimum[0];
	}
	
	public Matrix getMatrix()
	{
		return matrix;
	}
	
	public void setViewSize(int p_viewWidth, int p_viewHeight)
	{
		viewWidth = p_viewWidth;
		viewHeight = p_viewHeight;
	}
	
	public void setListener(TouchCallback p_listener)
	{
		listener = p_listener;
	}

	@Override
	public boolean onScale(Gesture p_e)
	{
		// The factor counts from the start of the pinch, so it applies to the matrix saved then.
		float l_totalScale = savedMatrix.mapRadius(1) * p_e.getScaleFactor();
		// A pinch step that would take the total scale outside [1, 3) is ignored, and the last
		// accepted matrix stays.
		if (1 <= l_totalScale && l_totalScale < 3)
		{
			matrix.set(savedMatrix);
			matrix.postScale(p_e.getScaleFactor(), p_e.getScaleFactor(),
				p_e.getFocusX(), p_e.getFocusY());
			view.invalidate();
		}
		return false;
	}

	public void setScreenSize(int p_screenWidth, int p_screenHeight)
	{
		screenWidth = p_screenWidth;
		screenHeight = p_screenHeight;
		// Replaces any zoom or pan with a pure translation, using integer halves; e.g. screen 480
		// and view 320 give an offset of 80.
		matrix.setTranslate((screenWidth - viewWidth) / 2,
				(screenHeight - viewHeight) / 2); // center on screen
	}

	@Override
	public void onScaleEnd(Gesture p_e)
	{
		// Pulls a final scale that lies outside 1 to 3 back to the nearest limit, about the pinch
		// focus; e.g. a total of 3.5 is multiplied by 3/3.5.
		float l_totalScale = getScale();
		float l_postScale = 1;
		if (l_totalScale < 1)
			l_postScale = 1 / l_totalScale;
		else if (l_totalScale > 3)
			l_postScale = 3 / l_totalScale;
		else
			return;
		matrix.postScale(l_postScale, l_postScale,
			p_e.getFocusX(), p_e.getFocusY());
		view.invalidate();
	}
	
	public boolean isDragging()
	{
		return dragging;
	}

	public void resetDragging()
	{
		dragging = false;
	}

	@Override
	public boolean onScaleBegin()
	{
		savedMatrix.set(matrix);
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent p_e)
	{
		// While the callback reports isZoomed, a double tap is used up without any change.
		if (listener.isZoomed())
			return true;
		float l_totalScale = getScale();
		float l_postScale = 1;
		// A zoom back to 1 leaves a rounding error, such as 1.000002, that is not zoomed in.
		if (l_totalScale > 1.001f)
			l_postScale = 1 / l_totalScale;
		else
			l_postScale = 3 / l_totalScale;
		// About the tap point, scale 1 becomes 3, and any scale above 1.001 returns to 1.
		matrix.postScale(l_postScale, l_postScale,
			p_e.getX(), p_e.getY());
		view.invalidate();
		return true;
	}

	@Override
	public boolean onDown(MotionEvent p_e)
	{
		listener.onDown(p_e);
		// Each new touch starts as a pan; onShowPress may turn it into a drag.
		dragging = false;
		return true;
	}

	@Override
	public boolean onFling(MotionEvent p_e1, MotionEvent p_e2,
			float p_velocityX, float p_velocityY)
	{
		return true;
	}

	@Override
	public void onLongPress(MotionEvent p_e)
	{
		
	}

	@Override
	public boolean onScroll(MotionEvent p_e1, MotionEvent p_e2,
			float p_distanceX, float p_distanceY)
	{
		// The scroll distance is the previous position minus the current one, so it is negated to
		// move the image with the finger.
		if (dragging)
			listener.onDrag(p_e2);
		else
		{
			matrix.postTranslate(-p_distanceX, -p_distanceY);
			view.invalidate();
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent p_e)
	{
		dragging = listener.shouldDrag(p_e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent p_e)
	{
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent p_e)
	{
		// While a pinch is in progress the GestureDetector gets no events, so the pinch does not
		// also pan or count as a tap.
		scaleDetector.onTouchEvent(p_e);
		if (scaleDetector.isInProgress())
			return true; // not interested in ordinary events
		gestureDetector.onTouchEvent(p_e);
		// After a pan, the view's mapped box is snapped on each axis: if it is narrower than the
		// screen it moves fully inside, and if it is wider it moves to cover the screen with no
		// gap.
		if (p_e.getAction() == MotionEvent.ACTION_UP)
		{
			if (!dragging)
			{
				float[] l_minimum = new float[] {0, 0};
				float[] l_maximum = new float[] {viewWidth, viewHeight};
				matrix.mapPoints(l_minimum);
				matrix.mapPoints(l_maximum);
				float l_tx = 0, l_ty = 0;
				// No snap is needed when the image already spans the whole width or lies wholly
				// inside it.
				if (!(l_minimum[0] <= 0 && l_maximum[0] >= screenWidth) &&
						!(l_minimum[0] >= 0 && l_maximum[0] <= screenWidth))
				{
					// E.g. an image 200 wide at -50..150 moves by 50, to 0..200.
					if (l_maximum[0] - l_minimum[0] < screenWidth)
					{
						if (l_minimum[0] < 0)
							l_tx = -l_minimum[0];
						else if (l_maximum[0] > screenWidth)
							l_tx = screenWidth - l_maximum[0];
					}
					else
					{
						// E.g. on a 480-wide screen an image at 100..700 moves by -100, to 0..600,
						// which covers the screen.
						if (l_minimum[0] > 0)
							l_tx = -l_minimum[0];
						else if (l_maximum[0] < screenWidth)
							l_tx = screenWidth - l_maximum[0];
					}
				}
				if (!(l_minimum[1] <= 0 && l_maximum[1] >= screenHeight) && 
						!(l_minimum[1] >= 0 && l_maximum[1] <= screenHeight))
				{
					if (l_maximum[1] - l_minimum[1] < screenHeight)
					{
						if (l_minimum[1] < 0)
							l_ty = -l_minimum[1];
						else if (l_maximum[1] > screenHeight)
							l_ty = screenHeight - l_maximum[1];
					}
					else
					{
						if (l_minimum[1] > 0)
							l_ty = -l_minimum[1];
						else if (l_maximum[1] < screenHeight)
							l_ty = screenHeight - l_maximum[1];
					}
				}
				if (l_tx != 0 || l_ty != 0)
				{
					matrix.postTranslate(l_tx, l_ty);
					view.invalidate();
				}
			}
			// The drag ends with the finger, and the callback's onUp comes after any snap.
			dragging = false;
			listener.onUp();
		}
		return true;
	}
}
