/*
 * Turns presses, drags and releases on the saturation-value square into a saturation from x and a
 * value from y, both clamped to 0 to 1. It stores them in the view, reports them to the view's
 * listener, which must be set, and repaints.
 */
package com.quamera.ui.colorpicker;

import android.view.MotionEvent;
import android.view.View;

final class SVTouchListener implements View.OnTouchListener
{
	final ColorSVView svView;

	SVTouchListener(ColorSVView view)
	{
		svView = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		boolean answer = false;

		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP)
		{
			float x = event.getX();
			float y = event.getY();

			if (x < 0.f)
				x = 0.f;

			if (x > svView.getWidth())
				x = svView.getWidth();

			if (y < 0.f)
				y = 0.f;

			if (y > svView.getHeight())
				y = svView.getHeight();

			svView.hsv[1] = x / svView.getWidth();
			// Value is inverted so that the top row is 1; y 50 on height 200 gives 0.75.
			svView.hsv[2] = 1.f - y / svView.getHeight();

			svView.listener.onSVChanged(svView.hsv[1], svView.hsv[2]);
			svView.invalidate();

			answer = true;
		}

		return answer;
	}
}
