/*
 * Checks the Share tab's outputs. openShareTab starts MainActivity with three photos, opens the
 * shake preview and presses Share. The gallery button test goes through a real click and ends in
 * the licence failure toast, with the activity finishing and no file written. The other tests
 * build a task, call onPreExecute, then do that task's background step themselves with render and
 * writeJpeg before calling onPostExecute. They then check the media-store scan, the library dialog
 * and LibraryActivity, the share chooser, and the wallpaper. render scales the document to a
 * requested width and draws the photos first, then its items on top.
 */
package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamera.common.AppUtils;
import com.quamera.common.ImageDecoder;
import com.quamera.photoshake.data.BalloonItem;
import com.quamera.photoshake.data.BubbleType;
import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * J45-J48 and J71: the Share tab's outputs. With the licence stand-in refusing, a render through a
 * button ends in the refusal. Behind the check, a bitmap the Renderer draws of the document is handed
 * to the steps the tasks perform after the render.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {

	@Test
	public void galleryButtonEndsInTheLicenceRefusal() throws Exception {
		MainActivity activity = openShareTab();
		// Rendered gallery files would sit in this folder under names starting with photoshake_;
		// none are expected here.
		File storage = activity.appConfig.getLibraryDir().getParentFile();
		activity.findViewById(R.id.save_file).performClick();
		// Confirms the save, then waits out the progress dialog the render runs behind.
		MainActivityStarter.answer(DialogInterface.BUTTON_POSITIVE);
		MainActivityStarter.waitForProgressDialog();

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fail to verify application license"));
		assertTrue(activity.isFinishing());
		assertEquals(0, storage.list((dir, name) -> name.startsWith("photoshake_")).length);
		// the countdown is still unset, so the next render checks again
		assertEquals(0, activity.appConfig.getRequestCode());
	}

	@Test
	public void rendererDrawsThePhotosWithTheItemsOnTop() throws Exception {
		PsDocument document = openShareTab().getDocument();
		// The balloon spans 10 to 60 in document coordinates. The check at the end expects yellow
		// at (35, 40), inside it, after scaling.
		BalloonItem balloon = new BalloonItem(BubbleType.Speech);
		balloon.setRect(new RectF(10, 10, 60, 60));
		balloon.setColors(Color.YELLOW, Color.TRANSPARENT, Color.BLACK);
		document.addItem(balloon);

		Bitmap bitmap = render(document, 600);
		// The ratio converts document units to output pixels. For example, a document 1200 wide
		// rendered at 600 gives 0.5, so a height of 1600 becomes 800, give or take one pixel for
		// rounding.
		float ratio = 600f / document.getWidth();
		assertEquals(Math.round(document.getHeight() * ratio), bitmap.getHeight(), 1);
		// each of the three photos (red, green, blue) fills its cell, a part of the picture
		for (int hue = 0; hue < 360; hue += 120) {
			int expected = Color.HSVToColor(new float[] { hue, 1f, 1f });
			int count = 0;
			for (int y = 0; y < bitmap.getHeight(); y += 4) {
				for (int x = 0; x < bitmap.getWidth(); x += 4) {
					count += near(expected, bitmap.getPixel(x, y)) ? 1 : 0;
				}
			}
			// Sampling every fourth pixel both ways makes each sample stand for 16 pixels. Each
			// colour must therefore cover more than a twentieth of the bitmap: for 600 by 800,
			// that means over 24000 pixels, or 1500 samples.
			assertTrue(count * 16 > bitmap.getWidth() * bitmap.getHeight() / 20);
		}
		assertTrue(near(Color.YELLOW, bitmap.getPixel((int) (35 * ratio), (int) (40 * ratio))));
	}

	@Test
	public void galleryFileIsScannedIntoTheMediaStore() throws Exception {
		TestMediaProvider media = TestMediaProvider.install();
		MainActivity activity = openShareTab();
		ShareView share = (ShareView) activity.currentTab;
		// The task gets its listener chain, then the test performs the save and the scan that the
		// background step would.
		GallerySaveTask task = new GallerySaveTask(new GallerySaveConfirmListener(new GallerySaveClickListener(share)), share);
		task.onPreExecute();
		// FileTask.doInBackground for ForSave: the render saved at the save width, then scanned
		File file = share.appModel.newPhotoshakeFile();
		writeJpeg(render(activity.getDocument(), share.appModel.getSaveImageWidth()), file);
		share.scanner = new MediaScannerConnection(activity, new SavedFileScanClient(task, file.getAbsolutePath()));
		// The scanner's client gets the task and the path, so the scan result can be tied to this
		// save.
		share.scanner.connect();
		task.onPostExecute(file);

		// the scan runs on the scanner's own thread once connected
		String[] path = { file.getAbsolutePath() };
		int rows = 0;
		// Polls every 10 ms, up to 500 times (about five seconds), until the provider holds a row
		// whose _data is the file's path.
		for (int i = 0; i < 500 && rows == 0; i++) {
			Thread.sleep(10);
			Cursor cursor = media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data=?", path, null);
			rows = cursor.getCount();
			cursor.close();
		}
		assertEquals(1, rows);
		assertEquals(activity.getString(R.string.saving_complete), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void librarySaveOffersToOpenTheLibraryWithTheWork() throws Exception {
		MainActivity activity = openShareTab();
		ShareView share = (ShareView) activity.currentTab;
		// Writes the document's XML and a thumbnail rendered 300 wide under one library path, then
		// reports success.
		LibrarySaveTask task = new LibrarySaveTask(share);
		task.onPreExecute();
		// LibrarySaveTask.saveToLibrary: the document's XML, then the render as a 300-px thumbnail
		String name = share.appModel.newLibraryPath();
		AppUtils.writeStringToFile(activity.getDocument().toXml(), name + ".xml");
		writeJpeg(render(activity.getDocument(), 300), new File(name + ".tmb"));
		task.onPostExecute(Boolean.TRUE);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.save_to_lib_complete), shadowOf(dialog).getMessage());
		// The positive answer starts LibraryActivity. That activity is built from the recorded
		// intent and should list one work, whose front thumbnail is the 300-pixel render.
		MainActivityStarter.answer(DialogInterface.BUTTON_POSITIVE);
		Intent next = shadowOf(activity).getNextStartedActivity();
		LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class, next).setup().get();
		assertEquals("1", ((TextView) library.findViewById(R.id.total)).getText().toString());
		ImageView thumbnail = (ImageView) library.findViewById(R.id.lib_front_thumb);
		assertEquals(300, thumbnail.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void exportSendsTheFileThroughAChooser() throws Exception {
		MainActivity activity = openShareTab();
		ShareView share = (ShareView) activity.currentTab;
		// The render is saved at the share width to the web-share file; onPostExecute must then
		// start a chooser.
		ExportTask task = new ExportTask(new ExportClickListener(share), share);
		task.onPreExecute();
		// FileTask.doInBackground for ForShare: the render saved at the share width
		File file = share.appModel.newWebshareFile();
		writeJpeg(render(activity.getDocument(), share.appModel.getShareImageWidth()), file);
		task.onPostExecute(file);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpg", send.getType());
		// The send intent's EXTRA_STREAM Uri must point at the very file written above.
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(file.getAbsolutePath(), stream.getPath());
	}

	@Test
	public void wallpaperIsTheRenderAtScreenWidth() throws Exception {
		MainActivity activity = openShareTab();
		ShareView share = (ShareView) activity.currentTab;
		WallpaperTask task = new WallpaperTask(new WallpaperConfirmListener(new WallpaperClickListener(share)), share);
		task.onPreExecute();
		// FileTask.doInBackground for ForWallpaper: no file, the render at the screen's width
		Bitmap bitmap = render(activity.getDocument(), activity.getResources().getDisplayMetrics().widthPixels);
		task.onPostExecute(bitmap);

		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// sameAs compares pixels, so the system wallpaper must match the render exactly.
		assertTrue(bitmap.sameAs(wallpaper));
		assertEquals(activity.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
	}

	static MainActivity openShareTab() throws Exception {
		// Three photos on a Multi layout; Share in the shake preview moves to the Share tab, and
		// the looper is idled so that switch completes.
		MainActivity activity = MainActivityStarter.startWithPhotos(PhotoType.Multi, 3);
		activity.findViewById(R.id.shake).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		return activity;
	}

	/** What MainActivity.renderBitmap draws once the licence check has let it. */
	static Bitmap render(PsDocument document, int width) {
		Point size = new Point();
		// computeScaledSize fills size for the requested width. The canvas is then scaled by
		// size.x over the document's width, so the Renderer and each item draw in document
		// coordinates.
		ImageDecoder.computeScaledSize(width, document.getWidth(), document.getHeight(), size);
		Bitmap output = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		float ratio = (float) size.x / document.getWidth();
		canvas.scale(ratio, ratio);
		Renderer renderer = new Renderer(document);
		renderer.setMode(RenderMode.ForExport);
		renderer.draw(canvas, ratio);
		// Items are drawn after the Renderer, so they end up on top of the photos.
		for (int i = 0; i < document.getItemCount(); i++) {
			document.getItem(i).draw(canvas);
		}
		Renderer.release();
		return output;
	}

	/** MainActivity.saveBitmap's step after the render. */
	static void writeJpeg(Bitmap bitmap, File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		// Quality 99 JPEG written into the file.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 99, out);
		out.close();
	}

	private static boolean near(int expected, int actual) {
		// Each channel must differ from the expected one by less than 12; alpha is not compared.
		return Math.abs(Color.red(expected) - Color.red(actual)) < 12
			&& Math.abs(Color.green(expected) - Color.green(actual)) < 12
			&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
	}
}
