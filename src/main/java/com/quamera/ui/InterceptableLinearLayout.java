/*
 * A LinearLayout whose interception of touch events is decided by a Condition. With no Condition
 * set, it never intercepts, and events reach the children as usual.
 */
package com.quamera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptableLinearLayout extends LinearLayout {
	
	private Condition interceptListener;

	public InterceptableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The Condition is asked again for each event, so its answer can change from one touch to
		// the next.
		if(interceptListener != null)
			return interceptListener.test();
		return false;
	}
	
	public void setOnInterceptTouchEventListener(Condition condition)
	{
		this.interceptListener = condition;
	}

}
