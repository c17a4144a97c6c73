package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.quamera.photoshake.data.EffectType;
import com.quamera.photoshake.data.StickerView;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J34, J35: the Photo menu's effect buttons run the native effects on the selected photo or on all.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEffectsTest {

	@Test
	public void effectButtonCyclesTheVariantsOnTheSelectedPhotoOnly() throws Exception {
		MainActivity activity = EditTab.open(PhotoType.Multi, 2);
		StickerView first = activity.getDocument().getImages().getItem(0);
		StickerView second = activity.getDocument().getImages().getItem(1);
		EditTab.tap(EditTab.view(activity), first.getBounds().centerX(), first.getBounds().centerY());
		int before = centreOf(first);
		EditTab.press(activity, R.id.photo_effects, R.id.bw_effect, R.id.bw_effect);
		assertEquals(EffectType.Grayscale, first.getEffectType());
		assertEquals(1, first.getEffectParam());
		assertEquals(EffectType.None, second.getEffectType());
		// the second black and white variant gives the average of the photo's pure colour
		int pixel = centreOf(first);
		assertEquals((Color.red(before) + Color.green(before) + Color.blue(before)) / 3f, Color.red(pixel), 6);
		assertEquals(Color.red(pixel), Color.green(pixel));
		assertEquals(Color.red(pixel), Color.blue(pixel));
	}

	@Test
	public void allPhotosEffectTurnsEveryPhotoSepia() throws Exception {
		MainActivity activity = EditTab.open(PhotoType.Multi, 2);
		EditTab.press(activity, R.id.edit_photo, R.id.all_photo_effects, R.id.sepia_effect);
		for (int i = 0; i < 2; i++) {
			int pixel = centreOf(activity.getDocument().getImages().getItem(i));
			assertTrue(Color.red(pixel) > Color.green(pixel) && Color.green(pixel) > Color.blue(pixel));
		}
	}

	/** Draws the photo as the editor does and reads the pixel at its centre. */
	private static int centreOf(StickerView photo) {
		RectF bounds = photo.getBounds();
		Bitmap canvas = Bitmap.createBitmap((int) bounds.right + 1, (int) bounds.bottom + 1, Bitmap.Config.ARGB_8888);
		photo.draw(new Canvas(canvas));
		return canvas.getPixel((int) bounds.centerX(), (int) bounds.centerY());
	}
}
