package com.quamera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A centred row of page dots with the current page highlighted. A tap does not move the dot
 * itself: PageControlTouchListener reports the page to the listener, and the pager's screen
 * change comes back through setCurrentPage.
 */
public class PageControlView extends View
{
	// Read by PageControlTouchListener, which must use the same geometry as onDraw.
	int dotWidth;
	int dotSpacing;
	int pageCount;
	int currentPage;
	PageSelectedListener listener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PageControlView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		dotWidth = (int) (8 * density);
		dotSpacing = (int) (8 * density);
		setOnTouchListener(new PageControlTouchListener(this));
	}

	public final void setPageCount(int count)
	{
		pageCount = count;
		invalidate();
	}

	public final int getPageCount()
	{
		return pageCount;
	}

	public final void setCurrentPage(int page)
	{
		currentPage = page;
		invalidate();
	}

	public final int getCurrentPage()
	{
		return currentPage;
	}

	public final void setPageControlListener(PageSelectedListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int neededSpace = dotWidth * pageCount + dotSpacing * (pageCount > 1 ? pageCount - 1 : 0);
		int x = (getWidth() - neededSpace) / 2;
		float radius = dotWidth / 2f;
		for (int i = 0; i < pageCount; i++)
		{
			paint.setColor(i == currentPage ? Color.rgb(0x30, 0x30, 0x30) : Color.rgb(0xB0, 0xB0, 0xB0));
			canvas.drawCircle(x + radius, getHeight() / 2f, radius, paint);
			x += dotWidth + dotSpacing;
		}
	}
}
