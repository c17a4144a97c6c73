/*
 * Builds an alert dialog around the inflated picker layout, which holds a hue strip, a
 * saturation-value square, an arrow beside the strip and two swatches for the initial and the
 * current color. The hsv array is the shared state. The hue and saturation-value listeners write
 * into it and repaint the current swatch, and the OK listener converts it to a color for the
 * picked-color listener.
 */
package com.quamera.ui.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quamera.photoshake_pro.R;

public final class ColorPickerDialog
{
	AlertDialog dialog;
	/**
	 * Holds the hue, saturation and value of the color being edited; the constructor overwrites
	 * these defaults with the initial color.
	 */
	float[] hsv = new float[] { 0.0f, 1.0f, 1.0f };
	ColorPickedListener listener;
	ColorHView hueView;
	ColorSVView svView;
	ImageView hueArrow;
	View selColorView;
	private View origColorView;

	public ColorPickerDialog(Context ctx, int initColor, ColorPickedListener l)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(R.string.pick_color);

		View view = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cp, null);

		listener = l;
		Color.colorToHSV(initColor, hsv);
		
		hueView = ((ColorHView) view.findViewById(R.id.cp_color_h));
		svView = ((ColorSVView) view.findViewById(R.id.cp_color_sv));
		hueArrow = ((ImageView) view.findViewById(R.id.cp_hue_arrow));
		origColorView = view.findViewById(R.id.cp_org_color);
		selColorView = view.findViewById(R.id.cp_sel_color);
		
		// Only the square is seeded with the initial color; the hue arrow keeps its layout
		// position until the strip is touched.
		svView.setHue(hsv[0]);
		svView.setSV(hsv[1], hsv[2]);

		hueView.setOnHueChangedListener(new ColorPickerHueListener(this));
		svView.setOnSVChangedListener(new ColorPickerSVListener(this));

		DialogInterface.OnClickListener okListener = new ColorPickerOkListener(this);
		DialogInterface.OnClickListener cancelListener = new ColorPickerCancelListener(this);

		origColorView.setBackgroundColor(initColor);
		selColorView.setBackgroundColor(initColor);
		
		builder.setView(view);
		builder.setPositiveButton(R.string.ok, okListener);
		builder.setNegativeButton(R.string.cancel, cancelListener);
		dialog = builder.create();
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public final void show()
	{
		dialog.show();
	}
}
