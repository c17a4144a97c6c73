/*
 * Handles gestures on the shake-mode preview image: a press shows a fresh pinking border on the
 * current layout. A double tap is reported as handled and has no other effect.
 */
package com.quamera.photoshake;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	PreviewGestureListener(PreviewTouchListener listener) {
		touchListener = listener;
	}
	
	final PreviewTouchListener touchListener;
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
        return true;
    }
    
	/**
	 * Bring up the pinkings preview when pressing on the image
	 */
	@Override
    public void onShowPress(MotionEvent e) {
    	// PinkingOnly keeps the template and image order and only randomizes the border, and
    	// passing PinkingOnly to renderPreview keeps the button panel from sliding.
    	touchListener.dialog.applyMode(PreviewMode.PinkingOnly);
    	touchListener.dialog.renderPreview(PreviewMode.PinkingOnly);
    }

}
