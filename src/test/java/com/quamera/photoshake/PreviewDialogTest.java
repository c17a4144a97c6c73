package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.layout.LayoutTemplates;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PreviewDialogTest {

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Strong moves of the phone, 150 ms apart, as the accelerometer reports them; the detector
	 * times them by the wall clock and needs three in a row.
	 */
	private static void shake(Context context) throws InterruptedException {
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		for (int i = 0; i < 8; i++) {
			Thread.sleep(150);
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] { i % 2 * 20f, 0f, 9.8f }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		}
	}

	/** Draws the window's frames for the given time, which moves scroll animations on. */
	private static void drawFrames(View window, long millis) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
		for (long t = 0; t < millis; t += 16) {
			idleFor(16);
			window.draw(canvas);
		}
	}

	private static Bitmap previewOf(PreviewDialog dialog) {
		return ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.preview_image_view)).getDrawable()).getBitmap();
	}

	private static void touch(View view, int action, float x, long downTime) {
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0));
	}

	/** The document's layout and the order of its photos, which a re-roll may change beside the pinking. */
	private static String layoutAndOrderOf(PsDocument document) {
		StringBuilder state = new StringBuilder(document.getLayout().serialize());
		for (int i = 0; i < document.getImages().size(); i++) {
			state.append(',').append(document.getImages().getItem(i).getStickerPath());
		}
		return state.toString();
	}

	/**
	 * Re-rolls up to five times, as a random pick may repeat the one before; true once the
	 * document's layout, pinking or photo order differs from what it was.
	 */
	private static boolean rerolls(PsDocument document, Callable<?> reroll) throws Exception {
		String before = layoutAndOrderOf(document) + document.getPinking();
		for (int i = 0; i < 5; i++) {
			reroll.call();
			if (!before.equals(layoutAndOrderOf(document) + document.getPinking())) {
				return true;
			}
		}
		return false;
	}

	// J14: shaking the phone on the photo selection opens the shake preview.
	@Test
	public void shakeOpensPreview() throws Exception {
		MainActivity main = MainActivityStarter.startWithPhotos(PhotoType.Multi, 3);
		shake(main);
		PreviewDialog preview = (PreviewDialog) ShadowDialog.getLatestDialog();
		assertTrue(preview.isShowing());
		assertTrue(preview.shakeMode);
		assertEquals(main.getDocument().getWidth(), previewOf(preview).getWidth());
	}

	// J15: the Shake button and a shake in the preview render a new random layout.
	@Test
	public void shakeInPreviewRerolls() throws Exception {
		MainActivity main = MainActivityStarter.startWithPhotos(PhotoType.Grid, 3);
		main.findViewById(R.id.shake).performClick();
		PreviewDialog preview = (PreviewDialog) ShadowDialog.getLatestDialog();
		PsDocument document = main.getDocument();
		assertTrue(rerolls(document, () -> preview.findViewById(R.id.shake).performClick()));
		assertTrue(rerolls(document, () -> {
			shake(main);
			return null;
		}));

		// The button is drawn brighter while pressed than otherwise.
		ImageView button = (ImageView) preview.findViewById(R.id.shake);
		int normal = brightnessOf(button.getDrawable().getCurrent());
		button.setPressed(true);
		assertTrue(brightnessOf(button.getDrawable().getCurrent()) > normal + 40);
	}

	/** The sum of the colour channels near the drawable's left edge (off its word), as it is drawn. */
	private static int brightnessOf(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(new Canvas(bitmap));
		int pixel = bitmap.getPixel(3, bitmap.getHeight() / 2);
		return Color.red(pixel) + Color.green(pixel) + Color.blue(pixel);
	}

	// J16: a press on the preview re-rolls only the pinking; layout and photo order stay.
	@Test
	public void pressRerollsPinkingOnly() throws Exception {
		MainActivity main = MainActivityStarter.startWithPhotos(PhotoType.Multi, 3);
		main.findViewById(R.id.shake).performClick();
		PreviewDialog preview = (PreviewDialog) ShadowDialog.getLatestDialog();
		PsDocument document = main.getDocument();
		String layoutAndOrder = layoutAndOrderOf(document);

		View image = preview.findViewById(R.id.preview_image_view);
		assertTrue(rerolls(document, () -> {
			long down = SystemClock.uptimeMillis();
			touch(image, MotionEvent.ACTION_DOWN, image.getWidth() / 2f, down);
			idleFor(200);
			touch(image, MotionEvent.ACTION_UP, image.getWidth() / 2f, down);
			// past the double-tap time, so the next press is a press of its own
			idleFor(400);
			// layout and order stay, so what a press changes is the pinking
			assertEquals(layoutAndOrder, layoutAndOrderOf(document));
			return null;
		}));
	}

	// J17: with several layouts, Edit asks to choose one; the pages follow swipes, dot taps and the slide button.
	@Test
	public void layoutPagesAreBrowsedAndChosen() throws Exception {
		MainActivity main = MainActivityStarter.startWithPhotos(PhotoType.Multi, 3);
		PsDocument document = main.getDocument();
		main.findViewById(R.id.to_share).performClick();
		assertEquals(main.getString(R.string.select_layout), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PreviewDialog pages = (PreviewDialog) ShadowDialog.getLatestDialog();
		assertFalse(pages.shakeMode);
		for (int i = 0; i < 6000 && pages.busy; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		int count = document.getTemplateCount();
		assertTrue(count > 2);
		assertEquals(count, pages.pager.getChildCount());
		assertEquals(count, pages.pageControl.getPageCount());

		// swipe to the left: next page
		long down = SystemClock.uptimeMillis();
		int width = pages.pager.getWidth();
		touch(pages.pager, MotionEvent.ACTION_DOWN, width * 0.9f, down);
		touch(pages.pager, MotionEvent.ACTION_MOVE, width * 0.5f, down);
		touch(pages.pager, MotionEvent.ACTION_MOVE, width * 0.1f, down);
		touch(pages.pager, MotionEvent.ACTION_UP, width * 0.1f, down);
		drawFrames(pages.getWindow().getDecorView(), 400);
		assertEquals(1, pages.pager.getCurrentScreen());
		assertEquals(1, pages.pageControl.getCurrentPage());
		assertEquals(width, pages.pager.getScrollX());

		// a tap left of the current dot goes back, the slide button goes forward
		touch(pages.pageControl, MotionEvent.ACTION_DOWN, 0f, SystemClock.uptimeMillis());
		drawFrames(pages.getWindow().getDecorView(), 400);
		assertEquals(0, pages.pageControl.getCurrentPage());
		assertEquals(0, pages.pager.getScrollX());
		pages.findViewById(R.id.shake).performClick();
		pages.findViewById(R.id.shake).performClick();
		idleFor(400);
		assertEquals(2, pages.pager.getCurrentScreen());
		assertEquals(2, pages.pageControl.getCurrentPage());

		pages.findViewById(R.id.share).performClick();
		idleFor(400);
		assertFalse(pages.isShowing());
		assertEquals(AppScreen.Share, main.selectedTab);
		String chosen = LayoutTemplates.selectLayoutType(PhotoType.Multi, document.getPaperSize(), 3, 2).toString();
		assertTrue(document.toXml().contains("templateId=\"" + chosen + "\""));
	}

	// J18: Cancel leaves the selection as it was; Edit opens the editor with the previewed layout.
	@Test
	public void previewIsCancelledOrAcceptedIntoEdit() throws Exception {
		MainActivity main = MainActivityStarter.startWithPhotos(PhotoType.Grid, 5);
		main.findViewById(R.id.shake).performClick();
		PreviewDialog preview = (PreviewDialog) ShadowDialog.getLatestDialog();
		preview.findViewById(R.id.cancel).performClick();
		assertFalse(preview.isShowing());
		assertEquals(AppScreen.SelectPhoto, main.selectedTab);
		// The blank items that filled the previewed layout's slots are gone from the grid.
		assertEquals(5, ((GridView) main.findViewById(R.id.photo_grid)).getAdapter().getCount());

		main.findViewById(R.id.shake).performClick();
		preview = (PreviewDialog) ShadowDialog.getLatestDialog();
		String layout = main.getDocument().getLayout().serialize();
		preview.findViewById(R.id.edit).performClick();
		idleFor(400);
		assertFalse(preview.isShowing());
		assertEquals(AppScreen.Edit, main.selectedTab);
		assertEquals(layout, main.getDocument().getLayout().serialize());
		assertEquals(main.getDocument().getLayout().getFaces().size(), main.getDocument().getImages().size());
	}
}
