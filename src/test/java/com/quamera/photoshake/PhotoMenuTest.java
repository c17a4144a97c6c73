/*
 * Checks the Edit tab's Photo menu on the first photo of a two-photo collage. selectFirstPhoto
 * opens the editor, stores it in the activity field, and taps the centre of the photo so it
 * becomes selected. Each test then presses menu buttons through EditTab and checks the StickerView
 * that selectFirstPhoto returned.
 */
package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;

import com.quamera.photoshake.data.DisplayMode;
import com.quamera.photoshake.data.StickerView;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * J29-J33: the Photo menu of the Edit tab acts on the photo selected by a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoMenuTest {

	/**
	 * Set by selectFirstPhoto, so that call must come before any press.
	 */
	private MainActivity activity;

	/** Opens the Edit tab and taps the first photo, which opens the Photo menu. */
	private StickerView selectFirstPhoto(PhotoType type) throws Exception {
		activity = EditTab.open(type, 2);
		StickerView photo = activity.getDocument().getImages().getItem(0);
		// The tap lands at the centre of the photo's bounds so that it hits this photo.
		EditTab.tap(EditTab.view(activity), photo.getBounds().centerX(), photo.getBounds().centerY());
		return photo;
	}

	@Test
	public void changePhotoReplacesTheSelectedImageWithTheGalleryPick() throws Exception {
		StickerView photo = selectFirstPhoto(PhotoType.Multi);
		EditTab.press(activity, R.id.change_photo, R.id.from_album);
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// The album button starts a chooser for a result, and the answer carries the picked file
		// as a file URI.
		assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
		// The third of three newly written files is the one picked.
		String picked = MainActivityStarter.writePhotos(3)[2];
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(picked))));
		assertEquals(picked, photo.getStickerPath());
	}

	@Test
	public void adjustButtonsTurnFlipZoomMoveAndRevertThePhoto() throws Exception {
		StickerView photo = selectFirstPhoto(PhotoType.Multi);
		// Copied so that the values from before the presses remain for comparison, even if the
		// photo changes its bounds object in place.
		RectF fitted = new RectF(photo.getBounds());
		EditTab.press(activity, R.id.adjust_photo, R.id.rotate_cw_90, R.id.horz_flip, R.id.zoom_in, R.id.move_right);
		assertEquals(90f, photo.getRotation(), 0f);
		assertEquals(1, photo.getFlipFlags());
		// After the four presses, the photo is rotated 90 degrees, has flip flags 1 for the
		// horizontal flip, is 10 wider, and has its centre 10 further right.
		assertEquals(fitted.width() + 10, photo.getBounds().width(), 0.01f);
		assertEquals(fitted.centerX() + 10, photo.getBounds().centerX(), 0.01f);

		// revert resets rotation, flip and bounds to the fitted values, which are then compared
		// exactly.
		EditTab.press(activity, R.id.revert);
		assertEquals(0f, photo.getRotation(), 0f);
		assertEquals(0, photo.getFlipFlags());
		assertEquals(fitted, photo.getBounds());
	}

	@Test
	public void visibilityButtonHidesThePhoto() throws Exception {
		StickerView photo = selectFirstPhoto(PhotoType.Multi);
		EditTab.press(activity, R.id.set_photo_visibility, R.id.hide_photo);
		assertEquals(DisplayMode.Hide, photo.getDisplayMode());
	}

	@Test
	public void vignetteColourAndStrengthOfAnInstantPhoto() throws Exception {
		StickerView photo = selectFirstPhoto(PhotoType.Instant);
		EditTab.press(activity, R.id.vignet, R.id.white_vignet);
		assertEquals(Color.WHITE, photo.getGlowColor());
		// The swatch opens the picker; its Cancel keeps the colour.
		EditTab.press(activity, R.id.vignet_color);
		// The picker's negative button cancels it, so the glow colour stays white.
		MainActivityStarter.answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Color.WHITE, photo.getGlowColor());
		float strength = photo.getGlowScale();
		EditTab.press(activity, R.id.dec_vignet);
		// dec_vignet lowers the glow scale by one step of 0.1, and the small tolerance absorbs
		// float rounding.
		assertEquals(strength - 0.1f, photo.getGlowScale(), 0.001f);
	}

	@Test
	public void cellColourButtonColoursTheSelectedCell() throws Exception {
		StickerView photo = selectFirstPhoto(PhotoType.Multi);
		EditTab.press(activity, R.id.cell_bg_color, R.id.color_8);
		// The preset color_8 gives rgb 102, 204, 255 as the selected photo's cell background.
		assertEquals(Color.rgb(102, 204, 255), photo.getBackgroundColor());
	}
}
