package com.quamera.photoshake;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of one folder (or of all folders) in a grid. Taps pick and unpick images up to
 * max_count; the done button returns the picked files in picking order.
 */
public class ImagePickerActivity extends Activity {
	/** The MediaStore bucket id, or null for every image; the adapter's query reads it. */
	String bucketId;
	List<Long> selected = new ArrayList<Long>();
	int thumbWidth, thumbHeight;
	ImagePickerAdapter adapter;
	int maxCount;
	String caller;
	TextView selectedCountView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.select_photo);
		setContentView(R.layout.image_picker);

		bucketId = getIntent().getStringExtra("bucket_id");
		maxCount = getIntent().getIntExtra("max_count", 30);
		caller = getIntent().getStringExtra("caller");
		thumbWidth = thumbHeight = DisplayUtil.dpToPx(DisplayUtil.thumbnailSize);

		GridView grid = (GridView) findViewById(R.id.image_grid);
		DisplayUtil.configureGrid(grid);
		adapter = new ImagePickerAdapter(this);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new ImagePickerItemClickListener(this));

		selectedCountView = (TextView) findViewById(R.id.selected_count);
		findViewById(R.id.done).setOnClickListener(new ImagePickerDoneListener(this));
	}

	@Override
	public void onDestroy() {
		// Stops the thumbnail loader thread.
		adapter.stopThumbnailLoader();
		super.onDestroy();
	}
}
