package com.quamera.photoshake.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.quamera.common.AppUtils;
import com.quamera.photoshake_pro.R;

public final class ThumbnailRenderer
{
	/**
	 * Draws bitmap into a new RGB_565 image of width by height. The target rectangle comes from
	 * AppUtils.cropRectToAspect, given the full bounds and the source size. A selected thumbnail
	 * also gets a pale wash and a badge, and every thumbnail gets a gray frame.
	 */
	public static Bitmap drawThumbnail(Context context, Bitmap bitmap, int width, int height, boolean selected)
    {
        // RGB_565 has no alpha, so any area that the drawn bitmap leaves uncovered stays black.
        Bitmap thumbnail = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // No density, so the thumbnail is drawn unscaled.
        thumbnail.setDensity(Bitmap.DENSITY_NONE);
        Canvas canvas = new Canvas(thumbnail);
        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    	RectF dstRect = AppUtils.cropRectToAspect(new RectF(0, 0, width, height), bitmap.getWidth(), bitmap.getHeight());
    	
    	Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, srcRect, dstRect, p);
        if (selected)
        {
            p.setStyle(Paint.Style.FILL);
            // Alpha 0x60 is 96 of 255, a white wash of about 38%.
            p.setColor(0x60FFFFFF);
            canvas.drawRect(0, 0, width, height, p);

            Drawable drawable = context.getResources().getDrawable(R.drawable.selected);
            // The badge sits 3 px in from the bottom-right corner. For example, a 100 x 100
            // thumbnail with a 24 x 24 drawable gets bounds 73,73 to 97,97.
            drawable.setBounds(
                width - drawable.getIntrinsicWidth() - 3,
                height - drawable.getIntrinsicHeight() - 3,
                width - 3,
                height - 3);
            drawable.draw(canvas);
        }
        // The frame is drawn last, so it lies over both the picture and the wash.
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(1.3f);
        p.setColor(Color.GRAY);
        canvas.drawRect(0, 0, width, height, p);
        return thumbnail;
    }

}
