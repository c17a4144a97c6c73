/*
 * Sticker picker with one labelled grid per StickerCategory. It also acts as the BitmapProvider
 * that draws each grid's thumbnails. loadBitmap renders a sticker's path in yellow, centred on a
 * 100x100 black bitmap, filled or outlined according to fillStyle. The ImageLoader is started at
 * the end of onCreate, after every grid exists, and stopped in onDestroy. Every created grid is
 * also kept in gridViews.
 */
package com.quamera.photoshake;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamera.photoshake.data.StickerCategory;
import com.quamera.photoshake.data.StickerLibrary;
import com.quamera.photoshake.data.StickerType;
import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.BitmapProvider;
import com.quamera.ui.ImageLoader;

import java.util.ArrayList;

public class SelStickerActivity extends Activity implements BitmapProvider {
	ImageLoader imageLoader;
	/**
	 * 塗りつぶしスタイルスイッチ。
	 */
	boolean fillStyle = true;
	
	/** GridView のリスト。 */
	ArrayList gridViews = new ArrayList();

	@Override
	public final Bitmap loadBitmap(int index) {
		// RGB_565 is enough here because the thumbnail is painted opaque black and needs no alpha.
		Bitmap thumbnail = Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(thumbnail);
		canvas.drawColor(Color.BLACK);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.YELLOW);
		// Stroke width is in sticker units and is set before scaling, so on screen it is
		// multiplied by scale.
		paint.setStyle(fillStyle ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setStrokeWidth(5.0f);
		// index is an ordinal of StickerType and must be within values().
		Path path = StickerLibrary.loadStickerPath(StickerType.values()[index], getAssets());
		
		PointF stickerSize = StickerLibrary.getStickerSize(StickerType.values()[index]);
		
		final int w = thumbnail.getWidth();
        final int h = thumbnail.getHeight();
        
		float scale;
		// Fits the longer side into the thumbnail. For example, a 50x25 sticker gets scale = 100/50
		// = 2.
		if (stickerSize.x > stickerSize.y) {
			scale = w/stickerSize.x;
		} else {
			scale = h/stickerSize.y;
		}
		canvas.scale(scale, scale);
		
		// Centres the scaled sticker. For example, a 50x25 sticker at scale 2 fills 100x50, so dx
		// is 0 and dy is (100 - 50) / 2 = 25, which becomes a translation of 12.5 in sticker
		// units.
		float dx = (w - stickerSize.x * scale) / 2;
        float dy = (h - stickerSize.y * scale) / 2;
        // The canvas is already scaled, so the pixel offset is given in sticker units.
        canvas.translate(dx / scale, dy / scale);
		canvas.drawPath(path, paint);
		
		return thumbnail;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitle(R.string.stickers);
		
		setContentView(R.layout.sel_sticker);
		// The sticker_type view gets its own click listener, which receives this activity.
		findViewById(R.id.sticker_type).setOnClickListener(
				new StickerTypeClickListener(this));
		LinearLayout container = (LinearLayout) findViewById(R.id.stickers_items);
		for (StickerCategory category : StickerCategory.values()) {
			ViewGroup item = (ViewGroup) getLayoutInflater().inflate(
					R.layout.patterns_item, null);
			TextView label = (TextView) item
					.findViewById(R.id.patterns_item_label);
			label.setText(category.toString());
			GridView grid = (GridView) item
					.findViewById(R.id.patterns_item_grid);
			DisplayUtil.configureGrid(grid);
			gridViews.add(grid);
			grid.setAdapter(new StickerGridAdapter(this, this, category));
			grid.setOnItemClickListener(new StickerItemClickListener(this,
					category));
			container.addView(item);
		}
		// Passing this activity as the provider lets the loader call loadBitmap.
		imageLoader = new ImageLoader(this, null);
		imageLoader.start();
	}

	@Override
	public void onDestroy() {
		// Stops the loader before the activity is torn down.
		imageLoader.stop();
		super.onDestroy();
	}
}
