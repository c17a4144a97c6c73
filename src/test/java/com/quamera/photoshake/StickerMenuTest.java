package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quamera.common.SvgPathParser;
import com.quamera.photoshake.data.OverlayItem;
import com.quamera.photoshake.data.OverlayType;
import com.quamera.photoshake.data.StickerCategory;
import com.quamera.photoshake.data.StickerLibrary;
import com.quamera.photoshake.data.StickerType;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J42-J43: the Sticker menu of the Edit tab adds a sticker from the sticker picker and changes its
 * opacity; a sticker's outline is read from the SVG path data of its file.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerMenuTest {

	@Test
	public void stickerFromThePickerIsAddedAndItsOpacityStepped() throws Exception {
		MainActivity activity = EditTab.open(PhotoType.Multi, 2);
		EditTab.press(activity, R.id.edit_sticker, R.id.add_sticker);
		// The second category's third sticker, in line style.
		EditTab.answer(activity, SelStickerActivity.class, picker -> {
			// A narrow sticker's thumbnail is centred: the Light symbol fills its 94 x 158 box.
			Bitmap light = picker.loadBitmap(StickerType.Light.ordinal());
			assertEquals(Color.BLACK, light.getPixel(19, 50));
			assertEquals(Color.YELLOW, light.getPixel(75, 50));
			EditTab.press(picker, R.id.sticker_type);
			LinearLayout rows = (LinearLayout) picker.findViewById(R.id.stickers_items);
			GridView grid = (GridView) rows.getChildAt(1).findViewById(R.id.patterns_item_grid);
			grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		});
		OverlayItem sticker = (OverlayItem) activity.getDocument().getItem(0);
		assertEquals(OverlayType.Sticker, sticker.getType());
		assertEquals(StickerType.values()[StickerLibrary.getCategoryOffset(StickerCategory.Emotion) + 2],
				sticker.getContent());
		assertFalse(sticker.isFilled());

		EditTab.press(activity, R.id.sticker_opacity, R.id.decrese);
		assertEquals(245, sticker.getAlpha());
	}

	/** Path data in the forms drawing programs write, as a sticker file may hold it. */
	@Test
	public void stickerPathDataIsReadInItsUsualForms() {
		assertEquals(new RectF(10, 20, 30, 40), bounds("M 10 20 L 30 40"));
		assertEquals(new RectF(10, 20, 30, 40), bounds("M10\n20L30\t40"));
		assertTrue(new PathMeasure(SvgPathParser.parsePath(null, "M0,0L10,0L10,10Z", null), false).isClosed());
		// Numbers past a cubic's six no longer stop the reading.
		assertEquals(10f, bounds("M0,0C0,10 10,10 10,0 20,0").bottom, 0f);
		// A smooth curve with no curve before it starts its control points at the current point.
		assertEquals(new RectF(0, 0, 30, 10), bounds("M0,0L10,0S20,10 30,0"));
		assertEquals(new RectF(0, 0, 10, 10), bounds("M0,0T10,10"));
		// T after Q mirrors Q's control point.
		assertEquals(-10f, bounds("M0,0Q10,10 20,0T40,0").top, 0f);
		// After z the pen is back at the subpath's start.
		assertEquals(new RectF(10, 10, 20, 20), bounds("M10,10l10,0l0,10zl5,5"));
		// A given path is continued by the first moveto; a later one starts a subpath of its own.
		Path joined = new Path();
		joined.moveTo(0, 0);
		SvgPathParser.parsePath(joined, "M0,0L10,0M20,0L30,0", null);
		assertEquals(10f, new PathMeasure(joined, false).getLength(), 0.01f);
	}

	private static RectF bounds(String pathData) {
		RectF bounds = new RectF();
		SvgPathParser.parsePath(null, pathData, null).computeBounds(bounds, true);
		return bounds;
	}
}
