package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ImageView;

import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.layout.PaperType;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {

	// J12: a long press on a photo offers "Delete photo", which removes that photo.
	@Test
	public void longPressDeletesPhoto() throws Exception {
		MainActivity main = MainActivityStarter.startWithPhotos(PhotoType.Multi, 3);
		String kept = main.getDocument().getImages().getItem(0).getStickerPath();
		GridView grid = (GridView) main.findViewById(R.id.photo_grid);
		shadowOf(Looper.getMainLooper()).idle();
		// The context menu of a cell, as a long press with a key or from accessibility shows it.
		grid.getChildAt(1).showContextMenu();

		MenuItem delete = (MenuItem) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getAdapter().getItem(0);
		assertEquals(main.getString(R.string.delete_photo), delete.getTitle().toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, main.getDocument().getImages().size());
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(kept, main.getDocument().getImages().getItem(0).getStickerPath());
		// The cell of the deleted photo now draws the one after it (photo 2 is blue, the deleted 1 green).
		grid.layout(0, 0, grid.getWidth(), grid.getHeight());
		Bitmap cell = ((BitmapDrawable) ((ImageView) grid.getChildAt(1)).getDrawable()).getBitmap();
		int pixel = cell.getPixel(cell.getWidth() / 2, cell.getHeight() / 2);
		assertTrue(Color.blue(pixel) > 200 && Color.green(pixel) < 60);
	}

	// J13: the layout button's dialog sets the paper ratio of the mode.
	@Test
	public void layoutButtonChangesPaperRatio() throws Exception {
		MainActivity main = MainActivityStarter.startWithPhotos(PhotoType.Wide, 2);
		PsDocument document = main.getDocument();
		assertEquals(PaperType.Horizontal, document.getPaperSize());
		int width = document.getWidth();
		int height = document.getHeight();
		assertTrue(width > height);

		main.findViewById(R.id.layout).performClick();
		assertEquals(main.getString(R.string.choose_paper_ratio), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(PaperType.Vertical, document.getPaperSize());
		assertTrue(document.getWidth() < document.getHeight());
		// Horizontal again starts from the document's base width, not the narrowed one.
		main.findViewById(R.id.layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(width, document.getWidth());
		assertEquals(height, document.getHeight());
	}

	// J13: with no wallpaper picture to measure, the custom ratio keeps the paper, and shakes count again.
	@Test
	public void customRatioWithoutWallpaperKeepsThePaper() throws Exception {
		MainActivity main = MainActivityStarter.startWithPhotos(PhotoType.Wallpaper, 2);
		PaperType paper = main.getDocument().getPaperSize();
		main.findViewById(R.id.layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(paper, main.getDocument().getPaperSize());
		SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		assertTrue(shadowOf(sensors).hasListener(main.getShakeDetector()));
	}
}
