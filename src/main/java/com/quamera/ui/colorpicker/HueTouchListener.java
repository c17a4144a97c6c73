/*
 * Turns presses, drags and releases on the hue strip into a hue from 0 up to just below 360. It
 * clamps the touch to the strip and calls the view's listener, which must be set.
 */
package com.quamera.ui.colorpicker;

import android.view.MotionEvent;
import android.view.View;

final class HueTouchListener implements View.OnTouchListener
{
	final ColorHView hueView;

	HueTouchListener(ColorHView view)
	{
		hueView = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		boolean answer = false;

		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP)
		{
			float y = event.getY();

			if (y < 0.f)
				y = 0.f;

			if (y > hueView.getHeight())
				y = hueView.getHeight() - 0.001f; // to avoid looping from bottom to top

			// With height 200, a touch at y 50 gives 360 - 1.8 * 50 = 270.
			float h = 360.f - 360.f / hueView.getHeight() * y;

			// The top row maps to 360, which is the same hue as 0.
			if (h == 360.f)
				h = 0.f;

			hueView.listener.onHueChanged(h, (int)y);
			answer = true;
		}

		return answer;
	}
}
