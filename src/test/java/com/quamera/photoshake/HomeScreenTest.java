/*
 * Checks the home screen's buttons. Each test clicks a button, takes the intent the home activity
 * recorded as started, and builds the target activity from that intent to see which screen it
 * opens and what state it opens in.
 */
package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	// J1: each mode button starts a collage of its mode, on photo selection with the source dialog open.
	@Test
	public void modeButtonStartsCollageOfItsMode() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// buttons and modes are paired by index, so the two arrays must keep the same length and
		// order.
		int[] buttons = { R.id.mode_multi, R.id.mode_single, R.id.mode_wide, R.id.mode_grid, R.id.mode_wallpaper, R.id.mode_instant };
		PhotoType[] modes = { PhotoType.Multi, PhotoType.Single, PhotoType.Wide, PhotoType.Grid, PhotoType.Wallpaper, PhotoType.Instant };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			// The next started intent is taken after every click, so each pass reads only the
			// intent of its own button.
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

			// Built from the recorded intent, so the mode it carries is the one MainActivity
			// reads.
			MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
			assertEquals(modes[i], main.getDocument().getPhotoType());
			assertEquals(AppScreen.SelectPhoto, main.selectedTab);
			// A new collage shows the photo source dialog at once, so the latest dialog must be
			// that one and still be open.
			AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(source.isShowing());
			assertEquals(main.getString(R.string.take_photos_from), shadowOf(source).getTitle().toString());
		}
	}

	// J2: the library button opens the library.
	@Test
	public void libraryButtonOpensLibrary() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.library).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(LibraryActivity.class.getName(), started.getComponent().getClassName());
		LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class, started).setup().get();
		// A shown pager confirms the library finished setting up its page view.
		assertTrue(library.pager.isShown());
	}
}
