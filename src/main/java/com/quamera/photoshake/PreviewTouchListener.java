/*
 * Passes every touch on the preview image to a GestureDetector whose listener triggers the pinking
 * preview. The touch's return value is whatever the detector reports.
 */
package com.quamera.photoshake;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class PreviewTouchListener implements View.OnTouchListener {
	
	PreviewTouchListener (PreviewDialog dialog) {
		this.dialog = dialog;
		// The gesture listener gets this object so it can reach the dialog through the dialog
		// field.
		gestureDetector = new GestureDetector(new PreviewGestureListener(this));
	}
	
	final PreviewDialog dialog;
	
    private GestureDetector gestureDetector;

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning the detector's result tells the view whether the event was consumed.
        return  gestureDetector.onTouchEvent(motionEvent);
	}
}
