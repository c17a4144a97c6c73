/*
 * Exercises the library screen against works that saveWork writes straight into the library
 * folder, one document XML and one JPEG thumbnail per name. Each test seeds the folder first and
 * then starts LibraryActivity, which reads the folder during setup. The tests drive it through its
 * pager, its page buttons and its dialogs. The helpers pager, title and label read the pages and
 * the page counter labels, and swipeLeft turns the pager with touch events. Dialog answers go
 * through MainActivityStarter.answer, so the listeners run on the main looper before the checks.
 */
package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quamera.common.AppUtils;
import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.HorizontalPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * J57-J61: the library screen over works saved in the library folder as the library save writes
 * them (name.xml and a name.tmb thumbnail).
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreenTest {

	@Test
	public void worksArePagedNewestFirstAndLoadedNextToTheCurrentPage() throws Exception {
		// Three works plus twenty-seven more make thirty. Names such as 1600000000010 sort below
		// every 17 name, so Snow, Park and Beach come first, in that order.
		saveWork("1700000000001", "Beach");
		saveWork("1700000000002", "Park");
		saveWork("1700000000003", "Snow");
		// i runs from 10 to 36, so every older name has the same length: 1600000000010 to
		// 1600000000036.
		for (int i = 10; i < 37; i++) {
			saveWork("16000000000" + i, "Older");
		}
		LibraryActivity library = Robolectric.setupActivity(LibraryActivity.class);
		assertEquals("1", label(library, R.id.current));
		assertEquals("30", label(library, R.id.total));
		assertEquals("Snow", title(library, 0));
		assertEquals("Park", title(library, 1));
		// Only the current page and the one after it are loaded, so page 2 has no title field yet.
		assertNull(title(library, 2));

		// Moving to the second page loads the third, which now shows Beach.
		swipeLeft(library);
		assertEquals("2", label(library, R.id.current));
		assertEquals("Beach", title(library, 2));
	}

	@Test
	public void emptyLibrarySaysSo() {
		LibraryActivity library = Robolectric.setupActivity(LibraryActivity.class);
		HorizontalPager pager = (HorizontalPager) library.findViewById(R.id.library_pager);
		// With no works, the pager's first page holds only a message text view, and the counter
		// labels stay empty.
		TextView message = (TextView) ((LinearLayout) pager.getChildAt(0)).getChildAt(0);
		assertEquals(library.getString(R.string.no_photo_in_library), message.getText().toString());
		assertEquals("", label(library, R.id.current));
		assertEquals("", label(library, R.id.total));
	}

	@Test
	public void tappingTheThumbnailStoresTheTypedTitleAndFlips() throws Exception {
		// An older work, loaded on the next page, already has the title typed below.
		saveWork("1700000000000", "Trip & \"friends\"");
		// The newer work has an empty title, sits on the first page and shows as Untitled.
		File xml = saveWork("1700000000001", "");
		LibraryActivity library = Robolectric.setupActivity(LibraryActivity.class);
		// findViewById returns the title field of the first page, which belongs to the newer work.
		EditText title = (EditText) library.findViewById(R.id.edit_title);
		ViewFlipper flipper = (ViewFlipper) library.findViewById(R.id.view_flipper);
		assertEquals("Untitled", title.getText().toString());

		// The ampersand and quotes must survive being written into the XML file and read back by
		// readHeader.
		title.setText("Trip & \"friends\"");
		library.findViewById(R.id.lib_front_thumb).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(View.INVISIBLE, title.getVisibility());
		StringBuilder stored = new StringBuilder();
		// readHeader fills its first builder with the stored title; the other four builders are
		// not checked.
		PsDocument.readHeader(xml, stored, new StringBuilder(), new StringBuilder(), new StringBuilder(), new StringBuilder());
		assertEquals("Trip & \"friends\"", stored.toString());

		// The back view flips to the front again and shows the title field once more.
		library.findViewById(R.id.library_back_view).performClick();
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals(View.VISIBLE, title.getVisibility());
	}

	@Test
	public void editOpensTheWorkInTheEditor() throws Exception {
		File xml = saveWork("1700000000001", "Beach");
		LibraryActivity library = Robolectric.setupActivity(LibraryActivity.class);
		library.findViewById(R.id.lib_front_thumb).performClick();
		library.findViewById(R.id.library_edit).performClick();

		ShadowActivity.IntentForResult request = shadowOf(library).getNextStartedActivityForResult();
		// The editor is started for a result with request code 2000 and the work's path in
		// load_from.
		assertEquals(2000, request.requestCode);
		assertEquals(xml.getAbsolutePath(), request.intent.getStringExtra("load_from"));
		MainActivity editor = Robolectric.buildActivity(MainActivity.class, request.intent).setup().get();
		assertEquals(AppScreen.Edit, editor.selectedTab);
		// Both photos that saveWork put in the file are loaded.
		assertEquals(2, editor.getDocument().getImages().size());

		// Recreated, e.g. on rotation, the editor keeps the edits made since the work was opened.
		EditTab.press(editor, R.id.edit_balloon, R.id.add_balloon, R.id.add_balloon3);
		// The editor is rebuilt from the saved bundle with the same intent. saveWork adds no
		// balloon, so an item count of 1 shows that the added balloon came back from the bundle.
		Bundle state = new Bundle();
		editor.onSaveInstanceState(state);
		editor = Robolectric.buildActivity(MainActivity.class, request.intent).setup(state).get();
		assertEquals(1, editor.getDocument().getItemCount());
	}

	@Test
	public void shareOpensTheWorkOnTheShareScreen() throws Exception {
		saveWork("1700000000001", "Beach");
		LibraryActivity library = Robolectric.setupActivity(LibraryActivity.class);
		library.findViewById(R.id.lib_front_thumb).performClick();
		library.findViewById(R.id.library_share).performClick();

		ShadowActivity.IntentForResult request = shadowOf(library).getNextStartedActivityForResult();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, request.intent).setup().get();
		assertEquals(AppScreen.Share, main.selectedTab);
		// The save_file button is looked up to show that the share view was built.
		assertNotNull(main.findViewById(R.id.save_file));
	}

	@Test
	public void corruptWorkCannotBeOpenedAndClosesTheLibrary() throws Exception {
		File xml = saveWork("1700000000001", "Beach");
		// Overwrites the saved XML with an unfinished opening tag, so loading it fails.
		AppUtils.writeStringToFile("<PsData title=\"Beach\"", xml.getAbsolutePath());
		LibraryActivity library = Robolectric.setupActivity(LibraryActivity.class);
		library.findViewById(R.id.lib_front_thumb).performClick();
		library.findViewById(R.id.library_edit).performClick();

		ShadowActivity.IntentForResult request = shadowOf(library).getNextStartedActivityForResult();
		MainActivity editor = Robolectric.buildActivity(MainActivity.class, request.intent).setup().get();
		// The editor finishes during setup and does not open the work.
		assertTrue(editor.isFinishing());
		// The editor's result code is handed back to the library by hand, as the system would do,
		// with no data.
		shadowOf(library).receiveResult(request.intent, shadowOf(editor).getResultCode(), null);
		assertEquals(library.getString(R.string.cannot_open_doc), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The positive answer to the error also closes the library.
		MainActivityStarter.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(library.isFinishing());
	}

	@Test
	public void removeAsksThenDeletesTheWork() throws Exception {
		// The newer work, Park, is on page 0, so that page's remove button acts on it.
		File older = saveWork("1700000000001", "Beach");
		File newer = saveWork("1700000000002", "Park");
		LibraryActivity library = Robolectric.setupActivity(LibraryActivity.class);
		library.findViewById(R.id.lib_front_thumb).performClick();
		// Each loaded page has its own remove button, so it is looked up on the first page's view.
		View remove = ((LinearLayout) pager(library).getChildAt(0)).findViewById(R.id.library_remove);

		remove.performClick();
		// The negative answer keeps the file; only the positive answer deletes it.
		MainActivityStarter.answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(newer.exists());

		remove.performClick();
		MainActivityStarter.answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(newer.exists());
		// The thumbnail has the same name with .tmb in place of .xml and is deleted along with the
		// XML.
		assertFalse(new File(newer.getPath().replace(".xml", ".tmb")).exists());
		assertTrue(older.exists());
		// The counter and page 0 are rebuilt after the delete: one work is left, and it is Beach.
		assertEquals("1", label(library, R.id.total));
		assertEquals("Beach", title(library, 0));
	}

	@Test
	public void removingAMiddleWorkKeepsThePagesAndNamesInStep() throws Exception {
		// The pages run Town, Snow, Park, Beach. After one swipe, page 2 of 4 shows Snow, which is
		// then removed.
		saveWork("1700000000001", "Beach");
		saveWork("1700000000002", "Park");
		File middle = saveWork("1700000000003", "Snow");
		saveWork("1700000000004", "Town");
		LibraryActivity library = Robolectric.setupActivity(LibraryActivity.class);
		swipeLeft(library);
		((LinearLayout) pager(library).getChildAt(1)).findViewById(R.id.library_remove).performClick();
		MainActivityStarter.answer(DialogInterface.BUTTON_POSITIVE);

		assertFalse(middle.exists());
		// The counter stays on page 2, now of three, with Park moved up into Snow's place; the
		// next swipe shows Beach, so titles and files stay matched after the shift.
		assertEquals("2", label(library, R.id.current));
		assertEquals("3", label(library, R.id.total));
		assertEquals("Park", title(library, 1));
		swipeLeft(library);
		assertEquals("Beach", title(library, 2));
	}

	/** Saves a work of two photos as the library save does; returns its .xml file. */
	static File saveWork(String name, String title) throws Exception {
		// Builds a Multi document that holds two newly written photos, lays it out with
		// randomizeTemplate and layoutPattern, and then writes it as XML.
		PsDocument document = new PsDocument(PhotoType.Multi, 300);
		for (String photo : MainActivityStarter.writePhotos(2)) {
			document.getImages().addItem(photo);
		}
		document.randomizeTemplate();
		document.layoutPattern();
		File folder = ((PhotoshakeApp) RuntimeEnvironment.getApplication()).getDataManager().getLibraryDir();
		File xml = new File(folder, name + ".xml");
		// The XML must be written before setTitleInFile, which edits the title inside the file
		// already on disk.
		AppUtils.writeStringToFile(document.toXml(), xml.getAbsolutePath());
		PsDocument.setTitleInFile(xml, title);
		// The thumbnail is a 30 by 30 JPEG with the same base name and the .tmb extension.
		FileOutputStream out = new FileOutputStream(new File(folder, name + ".tmb"));
		Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return xml;
	}

	private static HorizontalPager pager(Activity library) {
		return (HorizontalPager) library.findViewById(R.id.library_pager);
	}

	/** The title shown on a page, or null while the page is not loaded. */
	private static String title(Activity library, int page) {
		// A page that is not yet loaded still exists as a child but holds no title field, so
		// findViewById gives null.
		EditText title = (EditText) ((LinearLayout) pager(library).getChildAt(page)).findViewById(R.id.edit_title);
		return title == null ? null : title.getText().toString();
	}

	private static String label(Activity library, int id) {
		return ((TextView) library.findViewById(id)).getText().toString();
	}

	/** A finger drags the pager from right to left over most of its width. */
	private static void swipeLeft(Activity library) {
		HorizontalPager pager = pager(library);
		// Positions are fractions of the pager's width, so the swipe works at any measured size.
		float width = pager.getWidth();
		float y = pager.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// Finger x positions as fractions of the width: down at 90%, then moves through 80% and
		// 50% to 20%, a drag of 70% to the left.
		float[] xs = { 0.9f, 0.8f, 0.5f, 0.2f };
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0] * width, y, 0));
		for (int i = 1; i < xs.length; i++) {
			// Each move comes 30 ms after the last, and all share the down time; the up arrives at
			// 100 ms at the last position.
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 30 * i, MotionEvent.ACTION_MOVE, xs[i] * width, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, xs[3] * width, y, 0));
		// Idling the main looper runs whatever the pager posted before the caller checks the
		// pages.
		shadowOf(Looper.getMainLooper()).idle();
	}

}
