/*
 * Changes settings the way a user would, by clicking rows on SettingsActivity, and reads the
 * results back from the app's data manager. A fresh settings screen opens before each test. Three
 * helpers do the clicking. click finds a preference's row in the list and performs an item click.
 * chooseFromList also picks a value in the list dialog that opens. pickColor taps a cell of the
 * colour table and confirms. Each helper idles the main looper so the click's handlers run before
 * the test asserts. One test opens settings from the editor instead, and checks that the workspace
 * colour takes effect once main receives the result.
 */
package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quamera.photoshake.data.AppPreferences;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.ColorTablePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J62-J70: each setting changed by clicking its row on the settings screen, read back from the app's
 * preferences; J6: the editor's settings button and the workspace colour applied on return.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	/**
	 * Replaced in the workspace test by the settings screen opened from the editor, so the helpers
	 * act on that one.
	 */
	private SettingsActivity activity;
	private AppPreferences prefs;

	@Before
	public void openSettings() {
		// These are the preferences the assertions read back after each click.
		prefs = ((PhotoshakeApp) RuntimeEnvironment.getApplication()).getDataManager();
		activity = Robolectric.setupActivity(SettingsActivity.class);
		// Drains work queued during setup before any row is clicked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void uploadWidthIsChosenFromTheList() {
		ListPreference list = (ListPreference) activity.findPreference("upload_image_size");
		// 800 is the starting value, before any change.
		assertEquals("800", list.getValue());
		chooseFromList("upload_image_size", "1024");
		assertEquals(1024, prefs.getShareImageWidth());
	}

	@Test
	public void saveWidthOffersOnlyWidthsUpToTheMaximum() {
		ListPreference list = (ListPreference) activity.findPreference("save_image_size");
		CharSequence[] values = list.getEntryValues();
		// The last entry value equals the maximum image width, so the list reaches the maximum and
		// stops there.
		assertEquals(Integer.toString(prefs.getMaxImageWidth()), values[values.length - 1]);
		chooseFromList("save_image_size", "640");
		assertEquals(640, prefs.getSaveImageWidth());
	}

	@Test
	public void removingLoginsAsksFirst() {
		prefs.setTwitterKey("secret");
		click("logout_share_site");
		// A negative answer keeps the stored key; only a positive answer clears it to null and
		// shows the remove_login_info toast.
		MainActivityStarter.answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("secret", prefs.getTwitterKey());

		click("logout_share_site");
		MainActivityStarter.answer(DialogInterface.BUTTON_POSITIVE);
		assertNull(prefs.getTwitterKey());
		assertEquals(activity.getString(R.string.remove_login_info), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void highQualityExportOffSetsLowQualityExport() {
		CheckBoxPreference hq = (CheckBoxPreference) activity.findPreference("hq_export");
		// the test JVM's heap is far above 48 MB
		assertTrue(hq.isEnabled());
		assertTrue(hq.isChecked());
		try {
			// StickerView.drawScaled reads the flag to pick the smaller export caps
			click("hq_export");
			assertTrue(DisplayUtil.lowQualityExport);
			click("hq_export");
			assertFalse(DisplayUtil.lowQualityExport);
		} finally {
			// The flag is a static field, so it is reset whatever the outcome; otherwise it would
			// carry over into later tests in the same JVM.
			DisplayUtil.lowQualityExport = false;
		}
	}

	@Test
	public void workspaceColorIsAppliedToTheEditorOnReturnFromSettings() throws Exception {
		MainActivity main = EditTab.open(PhotoType.Multi, 2);
		// The editor's settings button starts settings for a result with code 2000, and the
		// settings screen is built from that request.
		main.findViewById(R.id.settings).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(2000, request.requestCode);
		activity = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
		// Row 0, column 3 of the table.
		int color = pickColor("workspace_color", 0, 3);
		activity.finish();

		// Even a cancelled result applies the chosen colour, both to the document and to the
		// editor view's background.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals(color, main.getDocument().getWorkspaceColor());
		assertEquals(color, ((ColorDrawable) EditTab.view(main).getBackground()).getColor());
	}

	@Test
	public void defaultBackgroundColorIsPickedFromTheSecondTable() {
		// The picked cell's colour is stored as the default background and is also used by a newly
		// started document.
		assertEquals(0xFFFD84A7, pickColor("bg_color", 0, 2));
		assertEquals(0xFFFD84A7, prefs.getDefaultBgColor());
		assertEquals(0xFFFD84A7, MainActivityStarter.start(PhotoType.Multi).getDocument().getBackgroundColor());
	}

	@Test
	public void guideMessagesTurnOff() {
		// Both check boxes below start checked; a single click turns the stored flag off.
		assertTrue(((CheckBoxPreference) activity.findPreference("guide_message")).isChecked());
		click("guide_message");
		assertFalse(prefs.isGuideMessageShown());
	}

	@Test
	public void soundEffectsTurnOff() {
		assertTrue(((CheckBoxPreference) activity.findPreference("sound_effect")).isChecked());
		click("sound_effect");
		assertFalse(prefs.isSoundEffectOn());
	}

	@Test
	public void productInfoNamesTheAppAndVersion() {
		String summary = activity.findPreference("product_info").getSummary().toString();
		// the manifest's label and versionName
		assertEquals("PhotoShake version 1.0", summary);
	}

	/** Clicks the preference's row in the settings list, as a tap on it does. */
	private void click(String key) {
		// Matches rows by identity with the preference object. A fresh row view is passed to the
		// click, and the looper is idled afterwards. A key with no row fails the test with its
		// name.
		Preference preference = activity.findPreference(key);
		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == preference) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(key + " is not on the settings screen");
	}

	private void chooseFromList(String key, String value) {
		click(key);
		ListPreference list = (ListPreference) activity.findPreference(key);
		// The value's index in the entry values is also its row in the dialog's list, which is
		// clicked directly with no view.
		int index = list.findIndexOfValue(value);
		ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
		choices.performItemClick(null, index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the colour table, taps the cell at row/column and presses OK; returns the tapped colour. */
	private int pickColor(String key, int row, int column) {
		click(key);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ColorTablePreference.ColorTableView table = findTable(dialog.getWindow().getDecorView());
		// five columns and two rows share the table evenly
		float x = table.getWidth() * (2 * column + 1) / 10f;
		float y = table.getHeight() * (2 * row + 1) / 4f;
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN is enough for the table to record the colour that is read back
		// here; the positive answer then confirms it.
		table.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		int picked = table.getSelectedColor();
		MainActivityStarter.answer(DialogInterface.BUTTON_POSITIVE);
		return picked;
	}

	/**
	 * Searches the dialog's view tree depth first and returns the first colour table found, or
	 * null if there is none.
	 */
	private static ColorTablePreference.ColorTableView findTable(android.view.View view) {
		if (view instanceof ColorTablePreference.ColorTableView) {
			return (ColorTablePreference.ColorTableView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ColorTablePreference.ColorTableView found = findTable(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
