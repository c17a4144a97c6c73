/*
 * Drives MainActivity's photo-source dialog under Robolectric and checks which photos reach the
 * document. Each test installs TestMediaProvider and starts MainActivity with a PhotoType. It then
 * picks a dialog item through chooseSource and returns the captured start-for-result intent to the
 * activity through receiveResult, with a chosen result code and data. The document's images are
 * compared by sticker path, in order. The dialog's items are, in order, camera, folder picker,
 * gallery chooser and Wi-Fi import. In the folder test, two picker activities are built from the
 * captured intents, and each one's result is handed up to the activity that started it.
 */
package com.quamera.photoshake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quamera.photoshake.data.OverlayCache;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoSourceTest {

	/**
	 * Clicks the item in the newest alert dialog, so a source dialog must be showing first, either
	 * from start-up or from a sel_photo click. It returns the next start-for-result recorded on
	 * main; that record is consumed, so each request can be read once.
	 */
	private static ShadowActivity.IntentForResult chooseSource(MainActivity main, int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(main).getNextStartedActivityForResult();
	}

	/**
	 * Keeps the cache's order, so array comparisons check order as well as content; an empty cache
	 * gives an empty array.
	 */
	private static String[] pathsOf(OverlayCache photos) {
		String[] paths = new String[photos.size()];
		for (int i = 0; i < paths.length; i++) {
			paths[i] = photos.getItem(i).getStickerPath();
		}
		return paths;
	}

	// J7: the source dialog offers camera, folder picker, gallery and Wi-Fi import.
	@Test
	public void sourceDialogStartsEachSource() {
		TestMediaProvider.install();
		MainActivity main = MainActivityStarter.start(PhotoType.Grid);
		// The dialog is already showing after start, with no click needed.
		assertEquals(4, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
		// The two arrays pair index by index with the dialog items: item 0 expects code 1005 with
		// the image-capture action, item 1 code 1004 aimed at ImageFolderPickerActivity, item 2
		// code 1006 with a chooser, and item 3 code 1007 aimed at WifiImportActivity.
		int[] codes = { 1005, 1004, 1006, 1007 };
		String[] targets = { MediaStore.ACTION_IMAGE_CAPTURE, ImageFolderPickerActivity.class.getName(), Intent.ACTION_CHOOSER,
				WifiImportActivity.class.getName() };
		for (int i = 0; i < codes.length; i++) {
			// The first round uses the dialog shown at start; each later round reopens it with
			// sel_photo, so the newest dialog is a fresh source dialog.
			if (i > 0) {
				main.findViewById(R.id.sel_photo).performClick();
			}
			ShadowActivity.IntentForResult request = chooseSource(main, i);
			assertEquals(codes[i], request.requestCode);
			// Explicit intents are compared by their component's class name; implicit ones, the
			// camera and the chooser, are compared by their action.
			assertEquals(targets[i], request.intent.getComponent() != null ? request.intent.getComponent().getClassName() : request.intent.getAction());
		}
	}

	// J8: the camera's photo lands in the grid; a cancelled camera adds nothing.
	@Test
	public void cameraPhotoIsAdded() throws Exception {
		TestMediaProvider media = TestMediaProvider.install();
		MainActivity main = MainActivityStarter.start(PhotoType.Multi);
		// A camera answer with no camera file on record adds nothing.
		main.onActivityResult(1005, Activity.RESULT_OK, null);
		main.findViewById(R.id.sel_photo).performClick();
		ShadowActivity.IntentForResult request = chooseSource(main, 0);
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals(0, main.getDocument().getImages().size());

		main.findViewById(R.id.sel_photo).performClick();
		request = chooseSource(main, 0);
		// The camera request names its output file by Uri in EXTRA_OUTPUT; the provider maps that
		// Uri to a path, and the test writes a blue photo there, as the camera would.
		String photo = media.pathOf((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		MainActivityStarter.writePhoto(new File(photo), Color.BLUE);
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertArrayEquals(new String[] { photo }, pathsOf(main.getDocument().getImages()));
		// The select tab's adapter shows the same single photo.
		assertEquals(1, ((PhotoSelectHelper) main.currentTab).adapter.getCount());
	}

	// J9: folder list, then the folder's images; a pick past max_count is refused with a message.
	@Test
	public void folderAndImagePickersAddPickedPhotos() throws Exception {
		TestMediaProvider media = TestMediaProvider.install();
		// Files 0 and 1 go to Download and files 2 to 6 go to DCIM/Camera, each written as a green
		// image and registered with the provider, so the folder list has two rows.
		File download = new File(Environment.getExternalStorageDirectory(), "Download");
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		download.mkdirs();
		camera.mkdirs();
		String[] files = new String[7];
		for (int i = 0; i < 7; i++) {
			files[i] = new File(i < 2 ? download : camera, "img_" + i + ".jpg").getAbsolutePath();
			MainActivityStarter.writePhoto(new File(files[i]), Color.GREEN);
			media.addImage(files[i]);
		}
		MainActivity main = MainActivityStarter.start(PhotoType.Single);
		// Item 1 is the folder picker; its caller extra carries "Single Photo", which reappears in
		// the refusal message below.
		ShadowActivity.IntentForResult folderRequest = chooseSource(main, 1);
		assertEquals("Single Photo", folderRequest.intent.getStringExtra("caller"));

		// The picker activities are built by hand from the captured intents, since Robolectric
		// records a started activity but does not launch it.
		ActivityController<ImageFolderPickerActivity> folderPicker = Robolectric.buildActivity(ImageFolderPickerActivity.class, folderRequest.intent).setup();
		ImageFolderPickerActivity folders = folderPicker.get();
		ListView list = (ListView) folders.findViewById(R.id.folder_list);
		assertEquals(2, list.getCount());
		// The Camera folder comes first, with its five images counted.
		assertEquals("Camera  (5)", ((TextView) list.getChildAt(0).findViewById(R.id.folder_name)).getText().toString());
		shadowOf(list).performItemClick(0);
		ShadowActivity.IntentForResult pickerRequest = shadowOf(folders).getNextStartedActivityForResult();

		ActivityController<ImagePickerActivity> imagePicker = Robolectric.buildActivity(ImagePickerActivity.class, pickerRequest.intent).setup();
		ImagePickerActivity picker = imagePicker.get();
		GridView grid = (GridView) picker.findViewById(R.id.image_grid);
		// The first four taps are accepted. The fifth exceeds the limit of 4 for Single and raises
		// the exceed_max_sel_count alert, formatted with the caller name and 4; the counter stays
		// at 4.
		assertEquals(5, grid.getCount());
		for (int i = 0; i < 5; i++) {
			shadowOf(grid).performItemClick(i);
		}
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(String.format(picker.getString(R.string.exceed_max_sel_count), "Single Photo", 4),
				shadowOf(refused).getMessage().toString());
		assertEquals("4", ((TextView) picker.findViewById(R.id.selected_count)).getText().toString());
		// Done finishes the picker; its result code and intent are then delivered to the folder
		// picker.
		picker.findViewById(R.id.done).performClick();
		assertTrue(picker.isFinishing());
		imagePicker.pause().stop().destroy();

		// newest first: the grid shows files 6, 5, 4, 3, 2
		String[] picked = { files[6], files[5], files[4], files[3] };
		// The folder picker's result is passed on to main in turn. Since the grid lists newest
		// first, the four accepted taps were files 6, 5, 4 and 3, in that order.
		shadowOf(folders).receiveResult(pickerRequest.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertTrue(folders.isFinishing());
		folderPicker.pause().stop().destroy();
		shadowOf(main).receiveResult(folderRequest.intent, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
		// Main adds the picked photos behind a progress dialog, so the images are checked only
		// after it ends.
		MainActivityStarter.waitForProgressDialog();
		assertArrayEquals(picked, pathsOf(main.getDocument().getImages()));
	}

	// J10: the gallery's content Uri is added by its file; one the media store cannot resolve is refused.
	@Test
	public void galleryPhotoIsAdded() throws Exception {
		TestMediaProvider media = TestMediaProvider.install();
		String[] files = MainActivityStarter.writePhotos(1);
		// addImage returns the content Uri that the gallery's result carries back as its data.
		Uri photo = media.addImage(files[0]);
		MainActivity main = MainActivityStarter.start(PhotoType.Multi);
		ShadowActivity.IntentForResult request = chooseSource(main, 2);
		// The chooser wraps an ACTION_GET_CONTENT intent in EXTRA_INTENT.
		Intent getContent = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
		assertArrayEquals(files, pathsOf(main.getDocument().getImages()));

		main.findViewById(R.id.sel_photo).performClick();
		request = chooseSource(main, 2);
		// Id 999 was never registered, so the provider cannot resolve it; the alert appears and
		// the count stays at one.
		Uri unknown = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999");
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(unknown));
		assertEquals(main.getString(R.string.cannot_load_image), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, main.getDocument().getImages().size());
	}
}
