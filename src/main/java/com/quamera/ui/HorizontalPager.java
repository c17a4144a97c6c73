package com.quamera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children side by side, one screen wide each, and pages between them by drag, fling or
 * code. Every change of the current screen is reported, so page dots can follow it.
 */
public class HorizontalPager extends ViewGroup
{
	// A fling faster than this (dp per second) turns the page even when dragged less than half.
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	private final int snapVelocity;
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private boolean dragging;
	private int currentScreen;
	private IndexListener screenSwitchListener;

	public HorizontalPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		snapVelocity = (int) (SNAP_VELOCITY * context.getResources().getDisplayMetrics().density);
	}

	public final int getCurrentScreen()
	{
		return currentScreen;
	}

	public final void setOnScreenSwitchListener(IndexListener listener)
	{
		screenSwitchListener = listener;
	}

	/**
	 * Callers set the screen right after adding pages, before any layout; the pager then has no
	 * width yet, and onLayout scrolls to the remembered screen.
	 */
	public final void setCurrentScreen(int screen, boolean animate)
	{
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		boolean changed = screen != currentScreen;
		currentScreen = screen;
		int targetX = screen * getWidth();
		if (animate && getWidth() > 0)
		{
			scroller.startScroll(getScrollX(), 0, targetX - getScrollX(), 0, 300);
			invalidate();
		}
		else
		{
			scroller.abortAnimation();
			scrollTo(targetX, 0);
		}
		if (changed && screenSwitchListener != null)
		{
			screenSwitchListener.onSelected(screen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		if (scroller.isFinished())
		{
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public void computeScroll()
	{
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Pages hold clickable thumbnails, so a horizontal drag is taken from the child once it passes
	 * the touch slop.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop)
			{
				dragging = true;
				lastMotionX = ev.getX();
			}
			break;
		default:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		final float x = ev.getX();
		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
			int newX = Math.max(0, Math.min(maxX, getScrollX() + (int) (lastMotionX - x)));
			scrollTo(newX, 0);
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			int width = Math.max(1, getWidth());
			// Snap to the nearest screen, or one step in the direction of a fast fling.
			int screen = (getScrollX() + width / 2) / width;
			if (velocity > snapVelocity)
			{
				screen = currentScreen - 1;
			}
			else if (velocity < -snapVelocity)
			{
				screen = currentScreen + 1;
			}
			setCurrentScreen(screen, true);
			recycleTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			setCurrentScreen(currentScreen, true);
			recycleTracker();
			break;
		}
		return true;
	}

	private void recycleTracker()
	{
		dragging = false;
		velocityTracker.recycle();
		velocityTracker = null;
	}
}
