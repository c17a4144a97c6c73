/*
 * Toggles an image's selection on each grid click, then refreshes that cell and the selected-count
 * label. Removing a selection is always allowed. A new selection is refused with a message once
 * the list already holds maxCount ids.
 */
package com.quamera.photoshake;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.quamera.photoshake_pro.R;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.Dialogs;

final class ImagePickerItemClickListener implements AdapterView.OnItemClickListener {
	
	final ImagePickerActivity activity;
	
	ImagePickerItemClickListener(ImagePickerActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
    	long imageId = activity.adapter.getImageId(position);
    	boolean found = false;
    	
    	for(Long selectedId : activity.selected) {
    		if(selectedId.intValue() == imageId) {
    			// Leaving the loop right after the removal keeps the iterator from being advanced
    			// over the changed collection.
    			activity.selected.remove(selectedId);
        		found = true;
        		break;
    		}
    	}
    	
		if(!found) {
			if(activity.selected.size() >= activity.maxCount) {
		    	String msg = String.format(activity.getResources().getString(R.string.exceed_max_sel_count), 
		    			activity.caller, activity.maxCount);
				Dialogs.showMessage(activity, msg, DialogButtons.Close);
			} else {
				activity.selected.add(imageId);
			}
		}
    	
    	// The thumbnail is rebuilt synchronously, so the selection mark changes at once.
    	Bitmap bitmap = activity.adapter.loadBitmap(position);
    	((ImageView)v).setImageBitmap(bitmap);
    	activity.selectedCountView.setText(Integer.toString(activity.selected.size()));
    }
}
