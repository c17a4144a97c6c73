package com.quamera.photoshake;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

import com.quamera.photoshake_pro.R;

import java.util.LinkedHashMap;

/**
 * Lists the picture folders (MediaStore buckets). A tapped folder opens ImagePickerActivity, whose
 * "photos" result is handed back to the caller unchanged.
 */
public class ImageFolderPickerActivity extends Activity {
	/**
	 * One row per bucket, read by FolderPickerAdapter by column index: an image id for the
	 * thumbnail, its orientation, the bucket id, the bucket name and the number of images. Null
	 * when the media store cannot be read.
	 */
	Cursor cursor;
	boolean empty;
	int count;
	int maxCount;
	String caller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.select_photo);
		setContentView(R.layout.image_folder_picker);

		maxCount = getIntent().getIntExtra("max_count", 30);
		caller = getIntent().getStringExtra("caller");

		cursor = queryFolders();
		empty = cursor != null && cursor.getCount() == 0;
		// Without folders the list shows one placeholder row.
		count = (cursor == null || empty) ? 1 : cursor.getCount();

		ListView list = (ListView) findViewById(R.id.folder_list);
		list.setAdapter(new FolderPickerAdapter(this));
		list.setOnItemClickListener(new ImageFolderClickListener(this));
	}

	/**
	 * Groups the images by bucket here, newest image first, because the media store takes no
	 * GROUP BY in a selection.
	 */
	private Cursor queryFolders() {
		String[] projection = new String[] {
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.ORIENTATION,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME
		};
		Cursor images;
		try {
			images = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
					MediaStore.Images.Media._ID + " DESC");
		} catch (Exception e) {
			images = null;
		}
		if (images == null) {
			return null;
		}
		LinkedHashMap<String, Object[]> buckets = new LinkedHashMap<String, Object[]>();
		while (images.moveToNext()) {
			String bucketId = images.getString(2);
			Object[] row = buckets.get(bucketId);
			if (row == null) {
				row = new Object[] { images.getInt(0), images.getInt(1), bucketId, images.getString(3), 0 };
				buckets.put(bucketId, row);
			}
			row[4] = (Integer) row[4] + 1;
		}
		images.close();
		MatrixCursor folders = new MatrixCursor(new String[] {
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.ORIENTATION,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				"count"
		});
		for (Object[] row : buckets.values()) {
			folders.addRow(row);
		}
		return folders;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onDestroy() {
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}
}
