/*
 * Renders one preview bitmap per layout template in the background, then fills the dialog's pager
 * with them and sets up the page control. onPreExecute marks the dialog busy and shows a wait
 * text; onPostExecute replaces that text with the images and clears busy.
 */
package com.quamera.photoshake;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamera.photoshake.data.OverlayCache;
import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.layout.LayoutTemplates;
import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;

/**
 * Run a background task to generate layout previews for the available templates and load them into the pager view
 */
final class PreviewLoadTask extends AsyncTask<Object, Object, Object> {
	
	PreviewLoadTask(PreviewDialog dialog, PsDocument document, OverlayCache images) {
		this.dialog = dialog;
		this.document = document;
		this.images = images;
		this.randomStart = false;
	}
	
	final PreviewDialog dialog;

	private final PsDocument document;
	private final OverlayCache images;
	// when set, the pager opens on a random page
	private final boolean randomStart;
	
	@Override
	protected Object doInBackground(Object... params) {
		// Each pass changes the shared document and renderer, so when the loop ends the document
		// is left on the last template; PreviewDialog reapplies the chosen page's template before
		// Edit or Share.
		int templateCount = this.document.getTemplateCount();
		Bitmap bitmaps[] = new Bitmap[templateCount];
        for (int i = 0; i < templateCount; i++) {
        	document.setTemplate(LayoutTemplates.selectLayoutType(document.getPhotoType(), document.getPaperSize(), images.size(), i));
        	document.layoutPattern();
            dialog.renderer.setMode(RenderMode.ForEdit);
            dialog.renderer.prepareItems(images);
            
            // Here the bitmaps are always RGB_565, whatever the low-memory setting, since one
            // bitmap is kept per template.
            bitmaps[i] = Bitmap.createBitmap(document.getWidth(), document.getHeight(), Bitmap.Config.RGB_565);
            bitmaps[i].setDensity(Bitmap.DENSITY_NONE);
            Canvas canvas = new Canvas(bitmaps[i]);
            dialog.renderer.draw(canvas);
		}
		return bitmaps;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Bitmap bitmaps[] = (Bitmap[]) result;
		// This removes the wait text added in onPreExecute.
		dialog.pager.removeAllViews();
		for (Bitmap bmp : bitmaps) {
    		ImageView imgView = new ImageView(dialog.getContext());
    		// A 20 dp inset on every side lets each page show its whole layout with a margin.
    		imgView.setPadding(DisplayUtil.dpToPx(20), DisplayUtil.dpToPx(20), DisplayUtil.dpToPx(20), DisplayUtil.dpToPx(20));
    		imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    		imgView.setImageBitmap(bmp);
    		
    		dialog.pager.addView(imgView);
		}
		dialog.pageControl.setPageCount(bitmaps.length);
		// randomStart is false from the constructor, so page is 0 here; otherwise the index would
		// be in [0, child count).
		int page = randomStart? (int) (dialog.pager.getChildCount() * Math.random()) : 0;
		dialog.pageControl.setCurrentPage(page);
		dialog.pager.setCurrentScreen(page, true);
		
		// Clearing busy re-enables the buttons and Back in the dialog.
		dialog.busy = false;
	}

	@Override
	protected void onPreExecute() {
		// busy is set on the UI thread before any rendering starts, so the dialog's buttons are
		// ignored from the start.
		dialog.busy = true;
		
		TextView wait = new TextView(dialog.getContext());
		wait.setGravity(Gravity.CENTER);
		wait.setTextColor(Color.BLACK);
		wait.setText(dialog.getContext().getResources().getString(R.string.wait));
		dialog.pager.addView(wait);
	}
}
