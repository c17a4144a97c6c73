/*
 * Returns the selected images to the caller: the adapter turns each selected id into a file path,
 * in selection order, and the array goes back under the extra "photos" with RESULT_OK before the
 * activity finishes.
 */
package com.quamera.photoshake;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ImagePickerDoneListener implements View.OnClickListener {
	
	final ImagePickerActivity activity;
	
	ImagePickerDoneListener(ImagePickerActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View view) {
    	String[] files = new String[activity.selected.size()];
    	int index = 0;
    	for(long imageId : activity.selected) {
    		// A failed lookup leaves null in that slot.
    		files[index++] = activity.adapter.getPathForId(imageId);
    	}
    	
    	Intent intent = new Intent();
    	intent.putExtra("photos", files);
    	activity.setResult(Activity.RESULT_OK, intent);
    	activity.finish();
    }
}
