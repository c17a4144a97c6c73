/*
 * Treats a press on the page dots as a step to the page before or after the current one, and
 * reports it to the view's listener unless that page would fall outside the range.
 */
package com.quamera.ui;

import android.view.MotionEvent;
import android.view.View;

final class PageControlTouchListener implements View.OnTouchListener
{
	final PageControlView pageView;

	PageControlTouchListener(PageControlView view)
	{
		pageView = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev)
	{
		if (ev.getAction() != MotionEvent.ACTION_DOWN)
			return false;

		// compute which dot was hit - take it as a button click
		final int width = pageView.getWidth();
		final int neededSpace = pageView.dotWidth * pageView.pageCount + pageView.dotSpacing * (pageView.pageCount > 1 ? pageView.pageCount - 1 : 0);
		// The dots are centred: width 100 with 3 dots of 10 and spacing 5 needs 40, so the dots
		// start at 30 and current page 1 sits at 45.
		int x = (width - neededSpace) / 2;
		x += (pageView.dotWidth + pageView.dotSpacing) * pageView.currentPage;
		boolean back = ev.getX() < x;

		int dir = back ? -1 : 1;

		int page = pageView.currentPage + dir;
		if (back ? page < 0 : page == pageView.pageCount)
			return true;

		if (pageView.listener != null)
			pageView.listener.onPageSelected(page);

		return true;
	}
}
