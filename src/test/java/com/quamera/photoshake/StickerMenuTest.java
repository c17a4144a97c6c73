package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.LinearLayout;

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
 * opacity.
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
}
