/*
 * Maps a touch on the color table view to one of its ten cells, using the view's own cell size and
 * offsets, and stores that cell's color as the selection.
 */
package com.quamera.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class ColorTableTouchListener implements View.OnTouchListener
{
	final ColorTablePreference.ColorTableView table;

	ColorTableTouchListener(ColorTablePreference.ColorTableView view)
	{
		table = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev)
	{
		int cellWidth = table.getCellWidth();
		int cellHeight = table.getCellHeight();
		int startX = table.getColumnOffset(cellWidth);
		int y = table.getRowOffset(cellHeight);

		Rect r = new Rect();
		// 2 rows of 5 color cells
		for (int row = 0; row < 2; row++)
		{
			int x = startX;
			for (int column = 0; column < 5; column++)
			{
				r.set(x, y, x + cellWidth, y + cellHeight);
				if (r.contains((int)ev.getX(), (int)ev.getY()))
				{
					table.setSelectedColorValue(table.colors[column + row * 5]);
					table.invalidate();
					return true;
				}
				// Cells are 10 pixels apart, so with a cell width of 40 the second column starts
				// at startX + 50.
				x += cellWidth + 10;
			}
			y += cellHeight + 10;
		}

		return false;
	}
}
