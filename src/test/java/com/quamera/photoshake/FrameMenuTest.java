/*
 * Checks the Edit tab's Frame menu buttons against the document they change. Before each test,
 * openFrameMenu builds an editor in Multi mode with three photos and opens the Frame menu, keeping
 * the activity and its document in shared fields. Each test then presses buttons through EditTab
 * and reads the result back from the document, so the document field must be taken after the
 * editor is opened.
 */
package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.layout.BorderStyle;
import com.quamera.photoshake.layout.CellStyle;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J23-J27: the Frame menu of the Edit tab changes the document's border cut, corners, paddings,
 * background colour and pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameMenuTest {

	/**
	 * Set anew before every test by openFrameMenu, so no test sees another's presses.
	 */
	private MainActivity activity;
	private PsDocument document;

	@Before
	public void openFrameMenu() throws Exception {
		activity = EditTab.open(PhotoType.Multi, 3);
		document = activity.getDocument();
		EditTab.press(activity, R.id.edit_frame);
	}

	@Test
	public void pinkingButtonSetsTheBorderCut() {
		EditTab.press(activity, R.id.pinkings, R.id.pinking_3);
		assertEquals(BorderStyle.Cheese, document.getPinking());
	}

	@Test
	public void cornerButtonSetsTheCellCorners() {
		EditTab.press(activity, R.id.corners, R.id.corner_2);
		assertEquals(CellStyle.Round, document.getCorner());
	}

	@Test
	public void paddingButtonsStepTheChosenSpacing() {
		// Both paddings are read before any press, so each expectation is its start value moved
		// one step and clamped to the 0 to 18 range the test allows; for example, a border padding
		// already at 18 stays 18 after the increase.
		int border = document.getBorderPadding();
		int cell = document.getCellPadding();
		EditTab.press(activity, R.id.paddings, R.id.inc_padding);
		assertEquals(Math.min(border + 1, 18), document.getBorderPadding());
		// Choosing the cell spacing first makes the decrease act on the cell padding alone; the
		// repeated border check shows the earlier increase was left untouched.
		EditTab.press(activity, R.id.cell_padding, R.id.dec_padding);
		assertEquals(Math.max(cell - 1, 0), document.getCellPadding());
		assertEquals(Math.min(border + 1, 18), document.getBorderPadding());
	}

	@Test
	public void borderColourComesFromPresetOrPicker() {
		EditTab.press(activity, R.id.border_color, R.id.color_5);
		assertEquals(Color.RED, document.getBackgroundColor());

		// The custom colour button opens the picker on the current colour.
		EditTab.press(activity, R.id.sel_color);
		// pickBlack answers the colour picker that the previous press opened, so it must come
		// right after that press.
		EditTab.pickBlack();
		assertEquals(Color.BLACK, document.getBackgroundColor());
	}

	// On a device set to Persian, whose digits are not ASCII.
	@Test
	@Config(qualifiers = "fa")
	public void patternPickedInThePickerFillsTheBackground() {
		EditTab.press(activity, R.id.pattern);
		EditTab.answer(activity, SelPatternActivity.class, picker -> {
			// One row a folder, each with a grid of its files; the second cell of Dots is 02.pat.
			ViewGroup rows = (ViewGroup) picker.findViewById(R.id.patterns_items);
			// Twelve folder rows are expected, and Dots is the third, at index 2.
			assertEquals(12, rows.getChildCount());
			View dots = rows.getChildAt(2);
			assertEquals("Dots", ((TextView) dots.findViewById(R.id.patterns_item_label)).getText().toString());
			GridView grid = (GridView) dots.findViewById(R.id.patterns_item_grid);
			assertEquals(64, grid.getCount());
			// Clicks the second cell (position 1, id 1), passing it a view made by the grid's
			// adapter.
			grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		});
		assertNotNull(document.getPatternBitmap());
		// Under the Persian locale this checks that the stored path still uses ASCII digits, 02,
		// and not the locale's own digits.
		assertTrue(document.toXml().contains("patternFilePath=\"Patterns/Dots/02.pat\""));
	}
}
