package com.quamera.photoshake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.quamera.photoshake.layout.PhotoType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Test helper: starts MainActivity for a mode as the home screen's mode button does, and adds
 * photo files through the source dialog and the folder picker's answer (request 1004), as the
 * system hands it back. The activity is left on the photo selection tab.
 */
public final class MainActivityStarter {

	private MainActivityStarter() {
	}

	/** Writes count small JPEG files, each in its own colour, into the app's storage folder. */
	public static String[] writePhotos(int count) throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "Photoshake");
		folder.mkdirs();
		String[] paths = new String[count];
		for (int i = 0; i < count; i++) {
			File file = new File(folder, "photo_" + i + ".jpg");
			writePhoto(file, Color.HSVToColor(new float[] { i * 360f / count, 1f, 1f }));
			paths[i] = file.getAbsolutePath();
		}
		return paths;
	}

	/** Writes a small JPEG of one colour, as a camera would save a photo. */
	public static void writePhoto(File file, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	public static MainActivity start(PhotoType type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("photo_type", type.ordinal());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** Starts MainActivity for the mode and adds count photos as picked in the in-app picker. */
	public static MainActivity startWithPhotos(PhotoType type, int count) throws Exception {
		MainActivity activity = start(type);
		// The source dialog opens with a new collage; item 1 is the in-app folder picker.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		Intent answer = new Intent();
		answer.putExtra("photos", writePhotos(count));
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
		waitForProgressDialog();
		return activity;
	}

	/** Presses a button of the latest alert dialog; the answer reaches its listener through the main looper. */
	public static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits until the progress dialog of a background task (adding photos, rendering layout pages)
	 * is closed by the task's end on the main thread.
	 */
	public static void waitForProgressDialog() throws InterruptedException {
		Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 6000 && progress.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
