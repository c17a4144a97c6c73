package com.quamera.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.quamera.photoshake.util.DisplayUtil;

final class ToastView extends View
{
	private String text = "";
	private Paint paint = new Paint();
	
	public ToastView(Context p_context)
	{
		super(p_context);
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public final void setText(String p_str)
	{
		text = p_str;
		// onMeasure sizes the view to the text
		requestLayout();
	}
	
	@Override
	public void onDraw(Canvas p_canvas)
	{
		Rect l_rect = new Rect();
		paint.setTextSize(DisplayUtil.dpToPx(20));
		paint.getTextBounds(text, 0, text.length(), l_rect);
		float l_spacing = paint.getFontSpacing();
		l_rect.right += DisplayUtil.dpToPx(25);
		l_rect.bottom += DisplayUtil.dpToPx(30);
		// The text bounds start above the baseline, so the box is moved to, not by, the centring
		// position.
		l_rect.offsetTo((p_canvas.getWidth() - l_rect.width()) / 2,
				(p_canvas.getHeight() - l_rect.height()) / 2);
		
		// Background
		paint.setColor(Color.rgb(50, 50, 50));
		paint.setStyle(Paint.Style.FILL);
		paint.setShadowLayer(DisplayUtil.dpToPx(5), 0, 0, Color.rgb(192, 192, 192));
		p_canvas.drawRoundRect(new RectF(l_rect), DisplayUtil.dpToPx(7),
				DisplayUtil.dpToPx(7), paint);
		paint.clearShadowLayer();
		
		// Text
		paint.setColor(Color.WHITE);
		p_canvas.drawText(text, l_rect.centerX(), l_rect.centerY() - l_spacing / 2 -
				paint.ascent(), paint);
	}
	
	@Override
	public void onMeasure(int p_widthMeasureSpec, int p_heightMeasureSpec)
	{
		// The box onDraw gives the text, with room for its 5dp shadow on every side.
		Rect l_rect = new Rect();
		paint.setTextSize(DisplayUtil.dpToPx(20));
		paint.getTextBounds(text, 0, text.length(), l_rect);
		setMeasuredDimension(l_rect.width() + DisplayUtil.dpToPx(25 + 10),
				l_rect.height() + DisplayUtil.dpToPx(30 + 10));
	}
}
