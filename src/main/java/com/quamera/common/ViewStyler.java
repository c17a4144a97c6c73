/*
 * Gives views a pressed look by pairing each drawable with a brightened copy inside a
 * StateListDrawable. styleView walks the view tree recursively. Image buttons get their image
 * wrapped, buttons with a background get the background wrapped, and buttons without a background
 * get each compound drawable wrapped. createStateDrawable renders the drawable through a lighting
 * filter into a bitmap, uses that bitmap for the pressed state and the original for every other
 * state, and returns null if the copy fails. attachClickListener installs the touch-driven click
 * and repeat handling.
 */
package com.quamera.common;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

public final class ViewStyler {
	public static void styleView(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			for (int i = 0; i < vg.getChildCount(); i++) {
				styleView(vg.getChildAt(i));
			}
		} else if (view instanceof ImageButton) {
			styleImageButton((ImageButton) view);
		} else if (view instanceof Button) {
			Button button = (Button) view;
			Drawable background = view.getBackground();
			if (background == null) {
				// Without a background, give the compound drawables a pressed state instead.
				Drawable[] drawables = button.getCompoundDrawables();
				for (int i = 0; i < drawables.length; i ++) {
					if (drawables[i] != null) {
						Drawable stateDrawable = createStateDrawable(drawables[i]);
						// A drawable that cannot be copied (no intrinsic size) stays as it is.
						if (stateDrawable != null) {
							drawables[i] = stateDrawable;
							// setCompoundDrawables draws with each drawable's own bounds, so the
							// replacement is sized to its intrinsic size.
							drawables[i].setBounds(0, 0, drawables[i].getIntrinsicWidth(), drawables[i].getIntrinsicHeight());
						}
					}
				}
				button.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
			} else {
				Drawable drawable = createStateDrawable(background);
				// A background that cannot be copied (no intrinsic size) stays as it is.
				if (drawable != null)
					view.setBackgroundDrawable(drawable);
			}
		} 
	}

	public static void attachClickListener(View view, OnClickListener clickListener) {
		view.setOnTouchListener(new TouchClickListener(clickListener, view));
	}

	public static void styleImageButton(ImageButton ib) {
		Drawable drawable = ib.getDrawable();
		// An image that already varies with state is left as it is, so styling the same button
		// twice does not nest wrappers.
		if (drawable instanceof StateListDrawable)
			return;
		drawable = createStateDrawable(drawable);
		if (drawable != null)
			ib.setImageDrawable(drawable);
	}

	private static StateListDrawable createStateDrawable(Drawable drawable) {
		StateListDrawable rdrawable = null;
		if (drawable != null) {
			try {
				// A zero or negative intrinsic size, such as -1 for colour drawables, makes
				// createBitmap throw; the catch then returns null.
				Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Config.ARGB_4444);
				Canvas canvas = new Canvas(bmp);
				canvas.drawColor(Color.TRANSPARENT);
				// Multiplies each colour channel by 1 and adds 0x20, capped at 255. For example,
				// 0x404040 becomes 0x606060.
				drawable.setColorFilter(new LightingColorFilter(0xffffffff, 0xff202020));
				drawable.setBounds(new Rect(0, 0, bmp.getWidth(), bmp.getHeight()));
				drawable.draw(canvas);
				// The normal state, and every view sharing this drawable, keeps its own colours.
				drawable.clearColorFilter();
				Drawable pressedDrawable = new BitmapDrawable(bmp); 
				StateListDrawable stateDrawable = new StateListDrawable();
				stateDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
				// The empty state set matches every state, so it must be added after the pressed
				// entry.
				stateDrawable.addState(new int[] { }, drawable);
				rdrawable = stateDrawable;
			} catch (Exception e) {}
		}
		return rdrawable;
	}
}
