/*
 * Draws the saturation-value square for the current hue and marks the selected point with a small
 * white circle. The hsv array is set through setHue and setSV, and SVTouchListener also writes to
 * it directly before reporting to the listener. Each change invalidates the view so that it
 * repaints.
 */
package com.quamera.ui.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Saturation and Value color viewer
 */
public class ColorSVView extends View
{
	private Paint paint;
	private Shader valueGradient;
	private Shader hueGradient;
	float[] hsv = new float[] { 0.0f, 1.0f, 1.0f };
	SVChangedListener listener;

	public ColorSVView(Context ctx)
	{
		this(ctx, null);
	}

	public ColorSVView(Context ctx, AttributeSet attrs)
	{
		this(ctx, attrs, 0);
	}

	public ColorSVView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setOnTouchListener(new SVTouchListener(this));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// The paint and the vertical white-to-black gradient are created on the first draw only,
		// so the gradient keeps the height the view had at that time.
		if (paint == null)
		{
			paint = new Paint();
			valueGradient = new LinearGradient(0, 0, 0, getHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		}

		int hueColor = Color.HSVToColor(new float[] { hsv[0], 1.0f, 1.0f });
		hueGradient = new LinearGradient(0, 0, getWidth(), 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP);

		// Multiplying the two gradients shades each point from white to the hue across and towards
		// black downwards.
		ComposeShader shader = new ComposeShader(valueGradient, hueGradient, PorterDuff.Mode.MULTIPLY);
		paint.setShader(shader);

		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

		Paint markerPaint = new Paint();
		markerPaint.setColor(Color.WHITE);
		markerPaint.setStrokeWidth(2);
		markerPaint.setStyle(Paint.Style.STROKE);

		// Saturation maps to x, and value maps to y measured from the bottom; s 0.5 and v 0.25 on
		// a 200-pixel square put the marker at (100, 150).
		canvas.drawCircle(hsv[1] * getWidth(), getHeight() - (hsv[2] * getHeight()), 5, markerPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// the given size is taken whatever the mode
		this.setMeasuredDimension(widthSize, heightSize);
	}

	public void setHue(float h)
	{
		hsv[0] = h;
		invalidate();
	}

	public void setOnSVChangedListener(SVChangedListener l)
	{
		listener = l;
	}

	public void setSV(float s, float v)
	{
		hsv[1] = s;
		hsv[2] = v;
		invalidate();
	}
}
