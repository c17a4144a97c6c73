package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.data.StickerView;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake.layout.Vertex;
import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * J19-J22 and J28: touches on the Edit tab's canvas zoom it, select items, move, resize and delete
 * floating objects, swap photos and drag the layout's vertices.
 */
@RunWith(RobolectricTestRunner.class)
public class EditGestureTest {

	private MainActivity activity;
	private PsDocument document;
	private PhotoEditView view;

	@Before
	public void openEditTab() throws Exception {
		activity = EditTab.open(PhotoType.Multi, 3);
		document = activity.getDocument();
		view = EditTab.view(activity);
	}

	@Test
	public void pinchZoomsInAndDoubleTapTogglesBetweenOneAndThree() {
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		send(down, MotionEvent.ACTION_DOWN, x - 70, y - 70);
		send(down, MotionEvent.ACTION_POINTER_DOWN | second, x - 70, y - 70, x + 70, y + 70);
		for (int i = 1; i <= 25; i++)
			send(down, MotionEvent.ACTION_MOVE, x - 70 - 4 * i, y - 70 - 4 * i, x + 70 + 4 * i, y + 70 + 4 * i);
		send(down, MotionEvent.ACTION_POINTER_UP | second, x - 170, y - 170, x + 170, y + 170);
		send(down, MotionEvent.ACTION_UP, x - 170, y - 170);
		// The fingers spread to about twice their distance when the pinch began, within the 3x limit.
		float pinched = zoom();
		assertTrue("zoom " + pinched, pinched > 2f && pinched < 3f);

		doubleTap(x, y);
		assertEquals(1f, zoom(), 0.01f);
		doubleTap(x, y);
		assertEquals(3f, zoom(), 0.01f);
	}

	@Test
	public void tapSelectsThePhotoAndOpensThePhotoMenu() {
		RectF cell = document.getImages().getItem(1).getBounds();
		EditTab.tap(view, cell.centerX(), cell.centerY());
		assertEquals(1, view.getSelectedIndex());
		assertTrue(activity.findViewById(R.id.edit_photo).isSelected());
		assertNotNull(activity.findViewById(R.id.adjust_photo));
	}

	@Test
	public void textBoxIsMovedResizedAndDeletedByItsHandles() {
		EditTab.press(activity, R.id.edit_balloon, R.id.add_balloon, R.id.add_text);
		RectF box = document.getItem(0).getBounds();
		float dp = DisplayUtil.dpToPx(1);

		EditTab.pressAndDrag(view, box.centerX(), box.centerY(), box.centerX() + 30 * dp, box.centerY() + 20 * dp);
		assertEquals(110 * dp, box.left, 0.5f);
		assertEquals(100 * dp, box.top, 0.5f);

		EditTab.pressAndDrag(view, box.right, box.bottom, box.right + 20 * dp, box.bottom + 10 * dp);
		assertEquals(100 * dp, box.width(), 0.5f);
		assertEquals(90 * dp, box.height(), 0.5f);

		// A slow turn of the rotate handle, under a degree a move, adds up: the corner swings from
		// 42 degrees above the centre line to 8 below it.
		slowDrag(box.right, box.top, 60 * dp);
		float angle = document.getItem(0).getRotation();
		assertEquals(49.8f, angle, 0.5f);

		// The delete handle sits outside the top-left corner and turns with the box; holding its
		// right part asks before deleting.
		float[] handle = { box.left - 12 * dp, box.top };
		Matrix turn = new Matrix();
		turn.setRotate(angle, box.centerX(), box.centerY());
		turn.mapPoints(handle);
		EditTab.pressAndDrag(view, handle[0], handle[1]);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		EditTab.settle();
		assertEquals(0, document.getItemCount());
	}

	@Test
	public void photoDraggedOntoAnotherSwapsThem() {
		StickerView first = document.getImages().getItem(0);
		RectF from = new RectF(first.getBounds());
		RectF to = new RectF(document.getImages().getItem(1).getBounds());
		int colour = pixelAt(from.centerX(), from.centerY());
		// A frame is drawn once the press shows; the move and the lift come before the next one.
		EditTab.pressAndDrag(view, from.centerX(), from.centerY());
		pixelAt(0, 0);
		float[] p = EditTab.toScreen(view, to.centerX(), to.centerY());
		long now = SystemClock.uptimeMillis();
		send(now, MotionEvent.ACTION_MOVE, p[0], p[1]);
		send(now, MotionEvent.ACTION_UP, p[0], p[1]);
		assertEquals(colour, pixelAt(to.centerX(), to.centerY()));
		// The dragged photo takes the cell it is dropped on and gives its own cell away.
		assertSame(first, document.getImages().itemAt(to.centerX(), to.centerY()));
		assertNotSame(first, document.getImages().itemAt(from.centerX(), from.centerY()));
		assertNotSame(first, document.getImages().getItem(0));
	}

	@Test
	public void handlerButtonLetsTheLayoutVerticesBeDragged() {
		EditTab.press(activity, R.id.edit_frame, R.id.handler);
		assertNotNull(view.vertexEditor);
		Vertex vertex = (Vertex) document.getLayout().getMovableVertices().get(0);
		PointF start = new PointF(vertex.getPoint().x, vertex.getPoint().y);
		float x = start.x * document.getWidth(), y = start.y * document.getHeight();
		EditTab.pressAndDrag(view, x, y, x + 15, y + 15);
		assertNotEquals(start, vertex.getPoint());
	}

	/** Presses at a point of the document, holds, then moves by d on both axes in 120 steps and lifts. */
	private void slowDrag(float x, float y, float d) {
		float[] p = EditTab.toScreen(view, x, y), q = EditTab.toScreen(view, x + d, y + d);
		long down = SystemClock.uptimeMillis();
		send(down, MotionEvent.ACTION_DOWN, p[0], p[1]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		for (int i = 1; i <= 120; i++)
			send(down, MotionEvent.ACTION_MOVE, p[0] + (q[0] - p[0]) * i / 120, p[1] + (q[1] - p[1]) * i / 120);
		send(down, MotionEvent.ACTION_UP, q[0], q[1]);
		EditTab.settle();
	}

	/** Draws the view as a frame does and reads its colour at a point of the document. */
	private int pixelAt(float x, float y) {
		Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(frame));
		float[] p = EditTab.toScreen(view, x, y);
		return frame.getPixel((int) p[0], (int) p[1]);
	}

	/** The view's zoom: the width one document pixel takes on the screen. */
	private float zoom() {
		float[] p = { 0, 0, 1, 0 };
		view.gestureHandler.getMatrix().mapPoints(p);
		return p[2] - p[0];
	}

	/** Two taps 100 ms apart, as the event times tell the gesture detector. */
	private void doubleTap(float x, float y) {
		long first = SystemClock.uptimeMillis();
		for (long down = first; down <= first + 100; down += 100) {
			send(down, MotionEvent.ACTION_DOWN, x, y);
			send(down, MotionEvent.ACTION_UP, x, y);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** Sends one event of fingers at the given x, y pairs, at the time of the first finger's down. */
	private void send(long down, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, action, count, properties,
				coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}
}
