package com.quamera.photoshake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Test helper: opens the Edit tab of a new collage through the shake preview, presses its buttons
 * and touches its canvas as a finger does, and hands picker activities' answers back.
 */
final class EditTab {

	private EditTab() {
	}

	/** A new collage of the mode with count photos, on the Edit tab. */
	static MainActivity open(PhotoType type, int count) throws Exception {
		MainActivity activity = MainActivityStarter.startWithPhotos(type, count);
		activity.findViewById(R.id.shake).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
		settle();
		return activity;
	}

	static PhotoEditView view(Activity activity) {
		return (PhotoEditView) activity.findViewById(R.id.edit_view);
	}

	/** Presses each button in turn (finger down, then up), as each opens the next panel. */
	static void press(Activity activity, int... ids) {
		for (int id : ids) {
			View button = activity.findViewById(id);
			long now = SystemClock.uptimeMillis();
			button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
			button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
			settle();
		}
	}

	/** A tap on the canvas at a point of the document. */
	static void tap(PhotoEditView view, float x, float y) {
		float[] p = toScreen(view, x, y);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p[0], p[1], 0));
		// Past the double-tap timeout, so the next touch is a gesture of its own.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/**
	 * Presses at a point of the document, holds until the press shows, then moves in steps to the
	 * second point and lifts there, when given one.
	 */
	static void pressAndDrag(PhotoEditView view, float x, float y, float... to) {
		float[] p = toScreen(view, x, y);
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		if (to.length == 0)
			return;
		float[] q = toScreen(view, to[0], to[1]);
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					p[0] + (q[0] - p[0]) * i / 10, p[1] + (q[1] - p[1]) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, q[0], q[1], 0));
		settle();
	}

	/** Maps a document point to the view through the zoom and pan of the canvas. */
	static float[] toScreen(PhotoEditView view, float x, float y) {
		float[] p = { x, y };
		Matrix m = view.gestureHandler.getMatrix();
		m.mapPoints(p);
		return p;
	}

	/**
	 * Builds the picker activity from the intent the Edit tab started, lets act drive it, and hands
	 * the answer it finished with back to MainActivity.
	 */
	static <T extends Activity> void answer(MainActivity activity, Class<T> picker, PickerAction<T> act) {
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		ActivityController<T> controller = Robolectric.buildActivity(picker, request.intent).setup();
		act.run(controller.get());
		settle();
		ShadowActivity shadow = shadowOf(controller.get());
		Intent result = shadow.getResultIntent();
		controller.pause().stop().destroy();
		shadowOf(activity).receiveResult(request.intent, shadow.getResultCode(), result);
		settle();
	}

	interface PickerAction<T> {
		void run(T picker);
	}

	/** In the open colour picker, touches the bottom edge of its square (no brightness) and presses OK. */
	static void pickBlack() {
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		View square = picker.findViewById(R.id.cp_color_sv);
		long now = SystemClock.uptimeMillis();
		square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, square.getHeight(), 0));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	static void settle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
