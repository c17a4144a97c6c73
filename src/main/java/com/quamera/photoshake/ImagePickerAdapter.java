/*
 * Supplies a grid of image thumbnails for ImagePickerActivity from a media-store cursor of image
 * ids and orientations, newest id first. getView hands each cell to an ImageLoader that the
 * constructor starts, and the cell shows the default thumbnail until the loader calls back into
 * loadBitmap, which this class provides as the BitmapProvider. The cursor position is shared by
 * the loader's calls and by getImageId, so both move and read it inside a lock on the adapter.
 * stopThumbnailLoader ends the loader.
 */
package com.quamera.photoshake;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quamera.common.ImageDecoder;
import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake.util.ThumbnailRenderer;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.BitmapProvider;
import com.quamera.ui.ImageLoader;

final class ImagePickerAdapter extends BaseAdapter implements BitmapProvider {
    
    final ImagePickerActivity activity;
    private Drawable defaultThumbnail;
    private ImageLoader thumbnailLoader; 
    
    private Cursor cursor;
    private int idColumnIndex;
    private int orientationColumnIndex;
    private int imageCount;

    public ImagePickerAdapter(ImagePickerActivity activity) {
    	this.activity = activity;
        String[] projection = new String[] {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.ORIENTATION
                };
        
    	// With a bucket id, only that folder's images are queried, for example BUCKET_ID=12345;
    	// with none, every external image is included.
    	String selection = activity.bucketId != null ? MediaStore.Images.Media.BUCKET_ID + "=" + activity.bucketId : null;
        cursor = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, 
        		MediaStore.Images.Media._ID + " DESC");
        // When the query yields no cursor, imageCount stays 0, so the grid shows no cells.
        if(cursor != null) {
	        idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
	        orientationColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
	        imageCount = cursor.getCount();
        }
        
    	defaultThumbnail = activity.getResources().getDrawable(R.drawable.default_thumbnail);
    	thumbnailLoader = new ImageLoader(this, defaultThumbnail);
    	thumbnailLoader.start();
    }

    @Override
    public final int getCount() {
        return imageCount;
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
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DisplayUtil.applyThumbnailSize(imageView);
        } else {
            imageView = (ImageView) convertView;
        }
        
        thumbnailLoader.enqueue(position, imageView);
        // The default drawable is set after enqueueing, so a recycled view stops showing its
        // previous image until the loader delivers the new one.
        imageView.setImageDrawable(defaultThumbnail);
        return imageView;
    }
    
    @Override
    public final Bitmap loadBitmap(int position) {
    	long id;
    	int orientation;
    	
    	// Only the cursor access is locked; the slower thumbnail fetch below runs outside the
    	// lock, so getImageId is not held up.
    	synchronized(this) {
    		cursor.moveToPosition(position);
	    	
	        id = cursor.getLong(idColumnIndex);
	        orientation = cursor.getInt(orientationColumnIndex);
    	}
        
        boolean unexpected = false;
        Bitmap bitmap = null;
        // With a heap of at least 48 MB, the larger mini thumbnail is tried first and the micro
        // one second; below that the order is reversed.
        int kind = DisplayUtil.heapMb >= 48 ? MediaStore.Images.Thumbnails.MINI_KIND : 
        	MediaStore.Images.Thumbnails.MICRO_KIND;
    	try {
        	bitmap = MediaStore.Images.Thumbnails.getThumbnail(activity.getContentResolver(), id, kind, null);
        } catch (Exception e) {
        	unexpected = true;
        }
    	
    	// fall back to the other thumbnail kind when the first one is missing
    	if(bitmap == null  && !unexpected) {
    		// An exception from the first fetch skips this retry, so only a missing thumbnail
    		// triggers the other kind.
    		kind = DisplayUtil.heapMb >= 48 ? MediaStore.Images.Thumbnails.MICRO_KIND : 
    			MediaStore.Images.Thumbnails.MINI_KIND; 
    		bitmap = MediaStore.Images.Thumbnails.getThumbnail(activity.getContentResolver(), id, kind, null);
    	}
    	
    	if(bitmap != null) {
	        Bitmap rotated = ImageDecoder.rotateBitmap(bitmap, orientation);
	        // A thumbnail is drawn with the selection mark when its id is in the activity's
	        // selected list, which is why the click listener reloads the cell after toggling.
	        int selectedIndex = activity.selected.indexOf(id);
	        bitmap = ThumbnailRenderer.drawThumbnail(activity.getApplicationContext(), rotated, activity.thumbWidth, 
	        		activity.thumbHeight, selectedIndex != -1);
	        rotated.recycle();
    	}
        
        return bitmap;
    }
    
    public final String getPathForId(long id) {
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // For id 42 this queries the base images URI followed by /42 and asks only for the file
        // path; any failure, including a cursor with no row, yields null.
        Uri imageUri = Uri.withAppendedPath(baseUri, "" + id);
        String[] projection = { MediaStore.Images.Media.DATA };
        String imagePath = null;
        
        try {
	        Cursor cursor = activity.managedQuery(imageUri, projection, null, null, null);
	        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        cursor.moveToFirst();
	        imagePath = cursor.getString(columnIndex);
	        cursor.close();
        } catch (Exception e) {
        	imagePath = null;
        }
        
        return imagePath;
    }
    
    public final void stopThumbnailLoader() {
    	thumbnailLoader.stop();
    }
    
    public final long getImageId(int position) {
    	long id;
    	synchronized(this) {
			cursor.moveToPosition(position);
	        id = cursor.getLong(idColumnIndex);
		}
    	return id;
    }
}
