/*
 * Checks MainActivity's tab bar: switching between photo selection, Edit and Share, and the
 * warning shown before leaving Edit for Shake or home. Activities come from MainActivityStarter.
 * Every tab press goes through click, which advances the main looper 500 ms so the tab change
 * finishes before the checks.
 */
package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {

	private static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		// lets a tab slide end
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	// J3: the Shake tab on Edit asks first; No stays, Yes goes back to the selection with the photos kept.
	@Test
	public void shakeTabGoesBackToPhotoSelectionAfterWarning() throws Exception {
		MainActivity main = MainActivityStarter.startWithPhotos(PhotoType.Grid, 2);
		click(main, R.id.to_edit);
		assertEquals(AppScreen.Edit, main.selectedTab);

		click(main, R.id.to_shake);
		// Leaving Edit for Shake first shows this warning and does not switch tabs.
		assertEquals(main.getString(R.string.contents_will_be_lost), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		MainActivityStarter.answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(AppScreen.Edit, main.selectedTab);

		click(main, R.id.to_shake);
		MainActivityStarter.answer(AlertDialog.BUTTON_POSITIVE);
		// Answering Yes only starts the switch, so the looper is advanced again to let the slide
		// finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(AppScreen.SelectPhoto, main.selectedTab);
		// The selection grid still lists both photos after coming back.
		assertEquals(2, ((PhotoSelectHelper) main.currentTab).adapter.getCount());
	}

	// J4: Edit and Share need photos; with them the tab bar switches screens.
	@Test
	public void editAndShareTabsOpenOnlyWithPhotos() throws Exception {
		MainActivity empty = MainActivityStarter.start(PhotoType.Grid);
		// Cancelling the photo source dialog leaves the collage with no photos.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		click(empty, R.id.to_edit);
		// With no photos, pressing Edit shows the take_photo message and the tab does not open.
		assertEquals(empty.getString(R.string.take_photo), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(AppScreen.SelectPhoto, empty.selectedTab);

		MainActivity main = MainActivityStarter.startWithPhotos(PhotoType.Grid, 3);
		click(main, R.id.to_share);
		assertEquals(AppScreen.Share, main.selectedTab);
		assertTrue(main.currentTab instanceof ShareView);
		click(main, R.id.to_edit);
		assertEquals(AppScreen.Edit, main.selectedTab);
		// After Share and then Edit, the content area holds one child, so the Share view was not
		// left behind.
		assertEquals(1, main.contentArea.getChildCount());
	}

	// J5: home leaves at once from the selection, and after a Yes from Edit.
	@Test
	public void homeButtonLeavesTheCollage() throws Exception {
		MainActivity select = MainActivityStarter.startWithPhotos(PhotoType.Multi, 1);
		click(select, R.id.to_home);
		assertTrue(select.isFinishing());

		MainActivity edit = MainActivityStarter.startWithPhotos(PhotoType.Grid, 1);
		click(edit, R.id.to_edit);
		click(edit, R.id.to_home);
		// From Edit, home asks first, so the activity is not finishing until Yes is pressed.
		assertFalse(edit.isFinishing());
		MainActivityStarter.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(edit.isFinishing());
	}
}
