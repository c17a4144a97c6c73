/*
 * Draws a vertical hue strip, one line per pixel row at full saturation and value. Touches go to a
 * HueTouchListener, which reports the chosen hue through the listener set here.
 */
package com.quamera.ui.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Hue color viewer
 */
public class ColorHView extends View
{
	HueChangedListener listener;

	public ColorHView(Context ctx)
	{
		this(ctx, null);
	}

	public ColorHView(Context ctx, AttributeSet attrs)
	{
		this(ctx, attrs, 0);
	}

	public ColorHView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setOnTouchListener(new HueTouchListener(this));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Paint p = new Paint();
		float[] hsv = new float[] { 0.0f, 1.0f, 1.0f };
		for (int y = 0; y < getHeight(); y++)
		{
			// Hue runs from 360 at the top row down towards 0 at the bottom, so with height 360
			// the row at 90 gets hue 270.
			hsv[0] = (getHeight() - y) * 360.0f / getHeight();
			p.setColor(Color.HSVToColor(0xFF, hsv));
			canvas.drawLine(0, y, getWidth(), y, p);
		}
	}

	public void setOnHueChangedListener(HueChangedListener l)
	{
		listener = l;
	}
}
