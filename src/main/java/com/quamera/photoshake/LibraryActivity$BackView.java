package com.quamera.photoshake;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quamera.photoshake.util.DisplayUtil;

/**
 * Back face of a library item. It draws the preview and header fields straight onto the canvas.
 * setContent does not invalidate, while setTitle does.
 */
public class LibraryActivity$BackView extends View {
	private Paint paint = new Paint();
	private Bitmap preview;
	private String theme;
	private String type;
	private String pinking;
	private String title;
	private String date;

	public LibraryActivity$BackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// setContent must have supplied non-null strings before the first draw; the type.length()
		// call below needs it.
		super.onDraw(canvas);
		
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		// Positions scale with the view size. For 400 x 400: x1 = 35, y1 = 250, dy = 44, x2 = 205,
		// picSize = 133.
		int x1 = viewWidth / 10 - 5; // left column left
		int y1 = viewHeight / 2 + 50; // first info row baseline
		int dy = viewHeight / 9;
		int x2 = viewWidth / 2 + 5; // right column left
		int picSize = viewWidth / 3;
		
		// Photo preview
		if (preview != null) {
			RectF d = new RectF();
			// The arguments are left, top, right, bottom, so picSize is a coordinate, not a width.
			// For 400 x 400 this gives (35, 40, 133, 133), a 98 x 93 box.
			RectF r = new RectF(x1, viewHeight / 10, picSize, picSize);
			
			// Simulate ImageView's fit-center.
			float pWidth =  preview.getWidth();
			float pHeight = preview.getHeight();
			
			float dLeft = r.left;
			float dTop  = r.top;
			float dWidth  = r.width();
			float dHeight = r.height();
			
			// scale factors for width and height
			float dw = dWidth / pWidth;
			float dh = dHeight / pHeight;
			// The smaller scale wins and the leftover space is split evenly. E.g. a 300 x 200
			// preview in a 98 x 93 box: dw = 0.327 and dh = 0.465, so the height becomes 65.3 and
			// the top moves down by 13.8.
			if (dw > dh) {
				dWidth = pWidth * dh;
				dLeft += (r.width() - dWidth) / 2;
			} else {
				dHeight = pHeight * dw;
				dTop += (r.height() - dHeight) / 2;
			}
			
			// Destination bounds of the preview
			d.set(dLeft, dTop, dLeft + dWidth, dTop + dHeight);
			
			// Re-balance
			float dx0 = d.left - r.left;
			float dx1 = r.right - d.right;
			if (dx0 != dx1) {
				d.bottom = d.top + (r.width() - dx0 * 2);
			}
			float dy0 = d.top - r.top;
			float dy1 = r.bottom - d.bottom;
			if (dy0 != dy1) {
				d.bottom = d.top + (r.height() - dy0 * 2);
			}
			
			canvas.drawBitmap(preview, new Rect(0, 0, preview.getWidth(), preview.getHeight()), d, paint);
		}
		
		
		// Title
		paint.setTextSize(DisplayUtil.dpToPx(15));
		paint.setColor(Color.WHITE);
		canvas.drawText(title, x2, viewHeight / 3, paint);
		
		// Theme
		String label = "Theme : ";
		float dx = paint.measureText(label);
		paint.setColor(Color.WHITE);
		canvas.drawText(label, x1, y1, paint);
		paint.setColor(0xFFECCD6F);
		canvas.drawText(theme, x1 + dx, y1, paint);
		
		// Type
		label = "Type : ";
		dx = paint.measureText(label);
		paint.setColor(Color.WHITE);
		canvas.drawText(label, x1, y1 + dy, paint);
		paint.setColor(0xFFECCD6F);
		// Types longer than seven characters are cut, e.g. "Panorama" becomes "Panoram..".
		String typeText = type.length() > 7? type.substring(0, 7) + "..": type;
		canvas.drawText(typeText, x1 + dx, y1 + dy, paint);
		
		// Pinking
		label = "Pinking : ";
		dx = paint.measureText(label);
		paint.setColor(Color.WHITE);
		canvas.drawText(label, x2, y1, paint);
		paint.setColor(0xFFECCD6F);
		canvas.drawText(pinking, x2 + dx, y1, paint);
		
		// Date
		label = "Date : ";
		dx = paint.measureText(label);
		paint.setColor(Color.WHITE);
		canvas.drawText(label, x2, y1 + dy, paint);
		paint.setColor(0xFFECCD6F);
		canvas.drawText(date, x2 + dx, y1 + dy, paint);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever sizes the parent passes, whatever the mode, so an unspecified spec can
        // leave the view 0 x 0.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        
        setMeasuredDimension(measuredWidth, measuredHeight);
	}
	
	final void setContent(Bitmap preview, String title, String date, String theme, String type, String pinking) {
		this.preview = preview;
		this.title = title;
		this.date = date;
		this.theme = theme;
		this.type = type;
		this.pinking = pinking;
	}
	
	final void setTitle(String title) {
		this.title = title;
		invalidate();
	}
}
