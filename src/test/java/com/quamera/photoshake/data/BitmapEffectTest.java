/*
 * Most tests pass a row of ARGB_8888 pixels to the apply helper, which runs an effect variant with
 * the in-place flag false and reads getResult. The two packed-format tests call BitmapEffect with
 * the flag true on RGB_565 or ARGB_4444 copies and read the photo bitmap itself, so they check
 * that results are written back into that format. Expected channels carry tolerances for rounding
 * and for the packed formats' lost bits.
 */
package com.quamera.photoshake.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each effect of the native library, applied through BitmapEffect to a row of pixels made here.
 */
@RunWith(RobolectricTestRunner.class)
public class BitmapEffectTest {

	private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GRAY = 0xFF808080;

	@Test
	public void antiqueBlendsTheOriginalOverItsSepia() {
		int sepia = apply(EffectType.Sepia, 0, BLUE).getPixel(0, 0);
		int antique = apply(EffectType.Antique, 0, BLUE).getPixel(0, 0);
		// 150/255 of the original blue over the sepia brown
		assertEquals(Color.red(sepia) * 105 / 255, Color.red(antique), 2);
		assertEquals(Color.blue(sepia) + (255 - Color.blue(sepia)) * 150 / 255, Color.blue(antique), 2);
	}

	@Test
	public void autoColorStretchesEachChannelToTheFullRange() {
		// Red runs from 0x64 to 0x96 (100 to 150) over the two pixels; stretching sends each
		// channel's minimum to 0 and its maximum to 255, giving black and white.
		Bitmap result = apply(EffectType.AutoColor, 0, 0xFF646E78, 0xFF96A0AA);
		assertEquals(0xFF000000, result.getPixel(0, 0));
		assertEquals(0xFFFFFFFF, result.getPixel(1, 0));
	}

	@Test
	public void tintMovesWhiteTowardTheFilterColour() {
		// variant 0 is green, variant 3 blue
		int green = apply(EffectType.Tint, 0, Color.WHITE).getPixel(0, 0);
		int blue = apply(EffectType.Tint, 3, Color.WHITE).getPixel(0, 0);
		assertEquals(255, Color.green(green));
		assertTrue(Color.red(green) < 60 && Color.blue(green) < 60);
		assertEquals(255, Color.blue(blue));
		assertTrue(Color.red(blue) < 60 && Color.green(blue) < 60);
	}

	@Test
	public void curvesFadeVintageAndTintCrossProcessShadowsBlue() {
		Bitmap vintage = apply(EffectType.Vintage, 0, Color.BLACK, Color.WHITE);
		assertTrue(Color.red(vintage.getPixel(0, 0)) > 10);
		assertTrue(Color.red(vintage.getPixel(1, 0)) < 250);
		Bitmap cross = apply(EffectType.CrossProcess, 0, Color.BLACK, Color.WHITE);
		assertEquals(0xFF000028, cross.getPixel(0, 0));
		assertEquals(0xFFFFFFC8, cross.getPixel(1, 0));
	}

	@Test
	public void posterPaintsBrightnessBandsInTheVariantsColours() {
		// variant 0's colours, darkest band first; auto split gives each of the four pixels its own band
		int[] colours = { -1544418, -16774654, -12508421, -1 };
		// Four pixels of different brightness each get a band: black the darkest, then 0x202020,
		// grey, and white the brightest, so each pixel is checked against its own band's colour.
		Bitmap result = apply(EffectType.Poster, 0, 0xFF202020, Color.BLACK, Color.WHITE, GRAY);
		assertEquals(colours[1], result.getPixel(0, 0));
		assertEquals(colours[0], result.getPixel(1, 0));
		assertEquals(colours[3], result.getPixel(2, 0));
		assertEquals(colours[2], result.getPixel(3, 0));
	}

	@Test
	public void rgb565PhotoIsConvertedAndChangedInPlace() {
		// the app decodes photos as RGB_565; an odd width and two rows catch swapped sizes or strides
		Bitmap photo = Bitmap.createBitmap(new int[] { RED, BLUE, GRAY, BLUE, GRAY, RED }, 3, 2, Bitmap.Config.ARGB_8888)
				.copy(Bitmap.Config.RGB_565, true);
		BitmapEffect effect = new BitmapEffect(photo);
		effect.apply(EffectType.Grayscale, 0, true);
		// Greys by 0.299R+0.587G+0.114B: red gives 76, blue 29, grey 128, within 8 for 565
		// rounding.
		int[] expected = { 76, 29, 128, 29, 128, 76 };
		for (int i = 0; i < expected.length; i++) {
			// Index i maps to column i%3 and row i/3, so i=4 is (1,1), grey; a swapped width,
			// height or stride would misplace these values.
			int pixel = photo.getPixel(i % 3, i / 3);
			assertEquals(expected[i], Color.red(pixel), 8);
			assertEquals(expected[i], Color.green(pixel), 8);
			assertEquals(expected[i], Color.blue(pixel), 8);
		}
	}

	@Test
	public void argb4444PhotoIsPackedBackInPlace() {
		// four bits a channel: the greys of the 565 case above within 9
		Bitmap photo = Bitmap.createBitmap(new int[] { RED, BLUE, GRAY }, 3, 1, Bitmap.Config.ARGB_8888)
				.copy(Bitmap.Config.ARGB_4444, true);
		new BitmapEffect(photo).apply(EffectType.Grayscale, 0, true);
		int[] expected = { 76, 29, 128 };
		for (int i = 0; i < expected.length; i++) {
			int pixel = photo.getPixel(i, 0);
			// Alpha must stay full after the 4-bit packing.
			assertEquals(0xFF, Color.alpha(pixel));
			assertEquals(expected[i], Color.red(pixel), 9);
			assertEquals(expected[i], Color.blue(pixel), 9);
		}
	}

	private static Bitmap apply(EffectType type, int variant, int... pixels) {
		// One row, as wide as the pixel count; the in-place flag false makes the result come from
		// getResult.
		BitmapEffect effect = new BitmapEffect(Bitmap.createBitmap(pixels, pixels.length, 1, Bitmap.Config.ARGB_8888));
		effect.apply(type, variant, false);
		return effect.getResult();
	}
}
