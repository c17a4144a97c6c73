package com.quamera.photoshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the image picker for the tapped folder. A placeholder row has no bucket id in its tag,
 * and the picker then shows every image.
 */
final class ImageFolderClickListener implements AdapterView.OnItemClickListener {

	final ImageFolderPickerActivity activity;

	ImageFolderClickListener(ImageFolderPickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ImagePickerActivity.class);
		intent.putExtra("bucket_id", (String) view.getTag());
		intent.putExtra("max_count", activity.maxCount);
		intent.putExtra("caller", activity.caller);
		activity.startActivityForResult(intent, 1004);
	}
}
