/*
 * Lists image folders for ImageFolderPickerActivity, reading everything from the activity's shared
 * fields: count sets the row total, while cursor and empty decide between a placeholder row and a
 * real folder row. A real row shows the folder name with its image count and a rotated micro
 * thumbnail, and stores the folder path as the row view's tag. Placeholder rows store a null tag,
 * so whoever handles clicks can tell them apart by the tag.
 */
package com.quamera.photoshake;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamera.common.ImageDecoder;
import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;

final class FolderPickerAdapter extends BaseAdapter {
	
	final ImageFolderPickerActivity activity;
	
	FolderPickerAdapter(ImageFolderPickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.count;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.image_folder_picker_item, null);
		}
		TextView nameView = (TextView)convertView.findViewById(R.id.folder_name);
		ImageView thumbView = (ImageView)convertView.findViewById(R.id.folder_thumb);
		// Applied on every call, recycled views included, so each thumbnail is a square of the
		// shared thumbnail size less 4 dp; a size of 64 would give dpToPx(60) on each side.
		thumbView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(DisplayUtil.thumbnailSize - 4),
				DisplayUtil.dpToPx(DisplayUtil.thumbnailSize - 4)));
		
		if(activity.cursor == null || activity.empty) {
			if(!activity.empty) {
				nameView.setText("All Pictures");
				thumbView.setImageResource(R.drawable.bi_color_template);
				convertView.setTag(null);
			} else {
				nameView.setText("No Photo(s) Found");
				thumbView.setImageResource(R.drawable.bi_color_template);
				convertView.setTag(null);
			}
		} else {
			// Columns are read by position, so the cursor must hold id, orientation, folder path,
			// folder name and image count in that order.
			activity.cursor.moveToPosition(position);

			int id = activity.cursor.getInt(0);
			int orientation = activity.cursor.getInt(1);
			String bucketPath = activity.cursor.getString(2);
			String bucketName = activity.cursor.getString(3);
			int count = activity.cursor.getInt(4);
			nameView.setText(bucketName + "  (" + count + ")");
			
			Bitmap bitmap = null;
			try {
				bitmap = MediaStore.Images.Thumbnails.getThumbnail(activity.getContentResolver(), id, 
						MediaStore.Images.Thumbnails.MICRO_KIND, null);
			} catch (Exception e) {
			}
			if(bitmap != null) {
				bitmap = ImageDecoder.rotateBitmap(bitmap, orientation);
				thumbView.setImageBitmap(bitmap);
			} else {
				thumbView.setImageResource(R.drawable.no_image);
			}
			
			convertView.setTag(bucketPath);
		}
		
		return convertView;
	}
}
