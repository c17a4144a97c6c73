/*
 * A preference dialog that shows ten colors as a 2 x 5 grid and reports the chosen one. The
 * attribute colorList picks the palette. The dialog view is built anew each time it opens, seeded
 * with the color given to setSelectedColor. Touches go to ColorTableTouchListener. Only an OK
 * press copies the view's selection back and passes it to the OnPreferenceChangeListener. Because
 * the preference is not persistent, storing the value is left to that listener. Cell sizes are
 * derived from the view's current width and height on each draw.
 */
package com.quamera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;

public class ColorTablePreference extends DialogPreference {

	/**
	 * Each palette holds exactly ten entries, one per cell; onDraw reads index row*5+column, so a
	 * list needs at least ten.
	 */
	private final static int[] defaultColors = {
			0xFFF2F2F2, 0xFFDADADA, 0xFF929292, 0xFF5E5E5E, 0xFF333333,
			0xFF97A7BE, 0xFF798496, 0xFF476997, 0xFF5580B7, 0xFF59877C
	};

	private final static int[] alternateColors = {
			0xFFD8B072, 0xFF7EA9BC, 0xFFFD84A7, 0xFFFD8584, 0xFF666666,
			0xFFC49539, 0xFF48648B, 0xFF89496E, 0xFFBB3939, 0xFF222222
	};
	
	private ColorTableView colorTableView;
	private int selectedColor;
	private int[] colorList = defaultColors;
	
	public ColorTablePreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    	setPositiveButtonText(R.string.ok);
		setNegativeButtonText(R.string.cancel);
		setPersistent(false);
		
		// The attribute is read without a namespace. Only the value "2" selects alternateColors;
		// absence or any other value keeps the defaults.
		String colorListSet = attrs.getAttributeValue(null, "colorList");
		if (colorListSet != null)
		{
			if (colorListSet.equals("2"))
			{
				colorList = alternateColors;
			}
		}
    }

	@Override
	protected View onCreateDialogView() {
		LinearLayout root = new LinearLayout(getContext());
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.setGravity(Gravity.CENTER);
		// The size is set in dp through DisplayUtil, so DisplayUtil.init must already have run.
		colorTableView = new ColorTableView(getContext(), null);
		colorTableView.setLayoutParams(
			new ViewGroup.LayoutParams(
				DisplayUtil.dpToPx(250),
				DisplayUtil.dpToPx(140)
			)
		);
		colorTableView.setColorList(colorList);
		colorTableView.setSelectedColorValue(selectedColor);
		root.addView(colorTableView);
		return root;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		super.onDialogClosed(positiveResult);
		if (!positiveResult)
			return;
		// The choice is kept before the listener is called and whatever it returns, and the next
		// dialog opens with it highlighted.
		selectedColor = colorTableView.getSelectedColor();
		getOnPreferenceChangeListener().onPreferenceChange(this, colorTableView.getSelectedColor());

	}
	
	public void setSelectedColor(int selectedColor)
	{
		this.selectedColor = selectedColor;
	}

	// Grid of 2 rows x 5 columns of color cells; the selected color gets a red border.
	public static class ColorTableView extends View
	{
		private int selectedColor;
		int[] colors;

		public ColorTableView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			setOnTouchListener(new ColorTableTouchListener(this));
		}
		
		final int getCellWidth()
		{
			// Five cells share the width with a 10 px gap each. For example, width 375 gives 375/5
			// - 10 = 65.
			return getWidth() / 5 - 10;
		}
		final int getColumnOffset(int cellWidth)
		{
			// Centers the row of cells, counting four gaps. With width 375 and cell 65, this gives
			// (375 - 75*5 + 10)/2 = 5, so the cells span 5 to 370.
			return (getWidth() - (cellWidth + 10) * 5 + 10) / 2;
		}
		final int getCellHeight()
		{
			return getHeight()/2 - 10;
		}
		final int getRowOffset(int cellHeight)
		{
			// With height 210, getCellHeight gives 95 and this gives (210 - 105*2 + 10)/2 = 5,
			// which centers the two rows.
			return (getHeight() - (cellHeight + 10) * 2 + 10)/2;
		}
		
		public final int getSelectedColor()
		{
			return selectedColor;
		}
		public final void setSelectedColorValue(int value)
		{
			selectedColor = value;
		}
		
		@Override
		protected void onDraw(Canvas canvas)
		{
			Paint paint = new Paint();
			int cellWidth = getCellWidth();
			int cellHeight = getCellHeight();
			int columnOffset = getColumnOffset(cellWidth);
			int rowOffset = getRowOffset(cellHeight);
			Rect drawRect = new Rect();
			
			for (int row = 0; row < 2; row++)
			{
				int left = columnOffset;
				for (int column = 0; column < 5; column++)
				{

					drawRect.set(left, rowOffset, left + cellWidth, rowOffset + cellHeight);
					paint.setStyle(Paint.Style.FILL);
					int c = colors[row*5+column];
					paint.setColor(c);
					canvas.drawRect(drawRect, paint);
					paint.setStyle(Paint.Style.STROKE);
					// Matching is by color value, so a palette with a repeated color would frame
					// every copy, and a value not in the palette frames none.
					if (c == selectedColor)
					{
						paint.setColor(Color.RED);
						paint.setStrokeWidth(5);
					}
					else
					{
						paint.setColor(Color.BLACK);
						paint.setStrokeWidth(2);
					}
					canvas.drawRect(drawRect, paint);
					left += cellWidth + 10;
				}

				rowOffset += cellHeight + 10;
			}
			
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			// The spec sizes are used as given, whatever the mode; the dialog asks for exactly 250
			// x 140 dp.
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			setMeasuredDimension(width, height);
		}
		
		public void setColorList(int[] colorList)
		{
			this.colors = colorList;
		}
	}

}
