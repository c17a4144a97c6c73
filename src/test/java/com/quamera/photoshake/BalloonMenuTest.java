/*
 * Each test begins from a fresh Edit tab on a two-photo Multi collage, where the setup has added a
 * speech balloon as item 0. The activity, document and balloon fields are set again before every
 * test, so no test sees another's changes. Each test presses buttons through EditTab, which
 * settles the looper after each press. It then reads the changed property back from the balloon
 * item.
 */
package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.EditText;

import com.quamera.photoshake.data.BalloonItem;
import com.quamera.photoshake.data.BubbleType;
import com.quamera.photoshake.data.OverlayItem;
import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.data.ShadowStyle;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J36-J41: the Balloon menu of the Edit tab adds balloons and text boxes and changes the selected
 * one's text, font, shadows, colours and text size.
 */
@RunWith(RobolectricTestRunner.class)
public class BalloonMenuTest {

	private MainActivity activity;
	private PsDocument document;
	private OverlayItem balloon;

	/** Adds a speech balloon, which is then selected. */
	@Before
	public void addSpeechBalloon() throws Exception {
		activity = EditTab.open(PhotoType.Multi, 2);
		document = activity.getDocument();
		// The three presses open the Balloon menu, then its add panel, then press the speech
		// balloon button.
		EditTab.press(activity, R.id.edit_balloon, R.id.add_balloon, R.id.add_balloon1);
		// Item 0 is the balloon just added; the cast reaches the text, colour and shadow getters
		// used below.
		balloon = (OverlayItem) document.getItem(0);
	}

	@Test
	public void addButtonsAddBalloonsUpToTen() {
		assertTrue(balloon instanceof BalloonItem);
		assertEquals(BubbleType.Speech, balloon.getContent());
		// The balloon plus nine text boxes make ten items. add_text is found directly because the
		// add panel opened in the setup is still shown.
		for (int i = 1; i < 10; i++)
			EditTab.press(activity, R.id.add_text);
		assertEquals(10, document.getItemCount());

		// At ten items a further add leaves the count at ten and shows the too_many_objects alert
		// instead.
		EditTab.press(activity, R.id.add_balloon2);
		assertEquals(10, document.getItemCount());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.too_many_objects),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void textEditorSetsTextAlignmentAndFont() {
		EditTab.press(activity, R.id.balloon_text);
		// answer builds the text editor from the intent that balloon_text started and runs this
		// block on it. It then hands the editor's result back, so the balloon only changes after
		// that.
		EditTab.answer(activity, ChangeTextActivity.class, editor -> {
			((EditText) editor.findViewById(R.id.edit_text)).setText("Hello");
			EditTab.press(editor, R.id.align_right, R.id.fonts);
			// The list starts with the system default, then the fonts of the assets.
			AlertDialog fonts = ShadowAlertDialog.getLatestAlertDialog();
			// Index 1 skips the system default and picks the first asset font. Its name is kept
			// with the asset: prefix and the Fonts folder path.
			shadowOf(fonts).clickOnItem(1);
			EditTab.press(editor, R.id.save_text);
		});
		assertEquals("Hello", balloon.getText());
		assertEquals("right", balloon.getTextAlignName());
		assertEquals("asset:Fonts/Arvo-Regular.ttf", balloon.getFontName());
	}

	@Test
	public void shadowButtonSetsTheBalloonShadow() {
		EditTab.press(activity, R.id.balloon_shadow, R.id.balloon_shadow_2);
		assertEquals(ShadowStyle.Ambient, balloon.getShadowStyle());
	}

	@Test
	public void colourButtonsSetPresetsOrThePickedColour() {
		// Preset 9 sets all three colours at once: a fill of rgb(102, 0, 255), with a yellow
		// stroke and yellow text.
		EditTab.press(activity, R.id.balloon_color, R.id.balloon_preset_color_9);
		assertEquals(Color.rgb(102, 0, 255), balloon.getFillColor());
		assertEquals(Color.YELLOW, balloon.getStrokeColor());
		assertEquals(Color.YELLOW, balloon.getTextColor());

		// The text colour button opens the picker for the text colour only.
		EditTab.press(activity, R.id.balloon_text_color);
		EditTab.pickBlack();
		assertEquals(Color.BLACK, balloon.getTextColor());
		assertEquals(Color.YELLOW, balloon.getStrokeColor());
	}

	@Test
	public void textShadowButtonSetsTheTextShadow() {
		EditTab.press(activity, R.id.text_shadow, R.id.text_shadow_1);
		// The text shadow is read through getTextShadowStyle, apart from the balloon's own
		// getShadowStyle set by the test above.
		assertEquals(ShadowStyle.RightDown, balloon.getTextShadowStyle());
	}

	@Test
	public void textSizeButtonsStepTheSize() {
		// The size is read before the press, so the check holds for any start: a size of 20
		// becomes 22 after one press of increse.
		float size = balloon.getTextSize();
		EditTab.press(activity, R.id.text_size, R.id.increse);
		assertEquals(size + 2, balloon.getTextSize(), 0.001f);
	}
}
