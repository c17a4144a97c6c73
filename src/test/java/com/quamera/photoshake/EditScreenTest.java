/*
 * Each test starts its own MainActivity on the Edit tab through EditTab.open, and the two share no
 * state. The first walks the panels with presses and the back key. It counts hint toasts against a
 * baseline and checks which dialog is latest. The second fills a Bundle through
 * onSaveInstanceState and builds a new activity from the same intent with it. It then checks that
 * the tab, pinking, items, photos and selection came back.
 */
package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quamera.photoshake.data.BalloonItem;
import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.data.StickerView;
import com.quamera.photoshake.layout.BorderStyle;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J44 and J73: moving through the Edit tab's menus with their hints, and the work on the Edit tab
 * surviving the activity being recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {

	@Test
	public void tabsTogglePanelsWithHintsAndBackClosesTheInnermost() throws Exception {
		MainActivity activity = EditTab.open(PhotoType.Multi, 2);
		// Baseline, so only hints shown from here on are counted.
		int toasts = ShadowToast.shownToastCount();
		EditTab.press(activity, R.id.edit_frame);
		// The hint's box, drawn at the size its view asks for, ends inside it, so no text is cut off.
		View hint = ShadowToast.getLatestToast().getView();
		// A spec of 0 is UNSPECIFIED on both axes, so the view takes the size its content asks
		// for.
		hint.measure(0, 0);
		Bitmap drawn = Bitmap.createBitmap(hint.getMeasuredWidth(), hint.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		hint.draw(new Canvas(drawn));
		// A pixel of this colour at the middle of the left or top edge would mean the box reaches
		// the bitmap's edge.
		assertNotEquals(Color.rgb(50, 50, 50), drawn.getPixel(0, drawn.getHeight() / 2));
		assertNotEquals(Color.rgb(50, 50, 50), drawn.getPixel(drawn.getWidth() / 2, 0));
		EditTab.press(activity, R.id.pinkings);
		assertNotNull(activity.findViewById(R.id.pinking_0));
		// One hint comes from the frame tab and one from the pinkings panel.
		assertEquals(toasts + 2, ShadowToast.shownToastCount());

		// Back removes only the pinking list, and the frame panel with its pinkings button stays.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(activity.findViewById(R.id.pinking_0));
		assertNotNull(activity.findViewById(R.id.pinkings));
		EditTab.press(activity, R.id.edit_frame);
		// A second press on the frame tab closes its panel.
		assertNull(activity.findViewById(R.id.pinkings));

		// With guide messages off a tab opens without a hint.
		activity.appConfig.setGuideMessageShown(false);
		toasts = ShadowToast.shownToastCount();
		EditTab.press(activity, R.id.edit_photo);
		assertNotNull(activity.findViewById(R.id.adjust_photo));
		// The photo panel opened, yet the toast count did not move.
		assertEquals(toasts, ShadowToast.shownToastCount());

		// Back with the panels closed asks before leaving the Edit tab.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back opened no new dialog, since the photo panel was still open.
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.getString(R.string.contents_will_be_lost),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void workSurvivesRecreation() throws Exception {
		MainActivity activity = EditTab.open(PhotoType.Multi, 3);
		// Pinking 5 is the style read back as Jigsaw below.
		EditTab.press(activity, R.id.edit_frame, R.id.pinkings, R.id.pinking_5);
		EditTab.press(activity, R.id.edit_balloon, R.id.add_balloon, R.id.add_balloon3);
		StickerView photo = activity.getDocument().getImages().getItem(2);
		// Selecting the third photo makes the selection part of what must survive.
		EditTab.tap(EditTab.view(activity), photo.getBounds().centerX(), photo.getBounds().centerY());

		Bundle state = new Bundle();
		activity.onSaveInstanceState(state);
		// setup with the bundle runs the activity through create to resume, with the saved state
		// handed in.
		MainActivity recreated = Robolectric.buildActivity(MainActivity.class, activity.getIntent())
				.setup(state).get();
		// Posted work runs here, so restored panels and selection are in place before any check.
		EditTab.settle();

		PsDocument document = recreated.getDocument();
		assertEquals(AppScreen.Edit, recreated.selectedTab);
		assertEquals(BorderStyle.Jigsaw, document.getPinking());
		// Only the one balloon was added, so exactly one item must come back.
		assertEquals(1, document.getItemCount());
		assertTrue(document.getItem(0) instanceof BalloonItem);
		// The third photo keeps its file path in the new document.
		assertEquals(photo.getStickerPath(), document.getImages().getItem(2).getStickerPath());
		// Index 2 is the photo tapped before saving.
		assertEquals(2, EditTab.view(recreated).getSelectedIndex());
	}
}
