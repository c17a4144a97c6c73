/*
 * Routes device shakes to the preview: in shake mode each shake rerandomizes the document and
 * renders it again.
 */
package com.quamera.photoshake;

import com.quamera.ui.ShakeListener;

final class PreviewShakeListener implements ShakeListener {
	
	PreviewShakeListener(PreviewDialog dialog) {
		this.dialog = dialog;
	}
	
	final PreviewDialog dialog;
	
	@Override
    public void onShake() {
    	// In paged mode shakes are ignored; there the shake button pages forward instead.
    	if (dialog.shakeMode) {
    		dialog.applyMode(PreviewMode.All);
    		dialog.renderPreview(PreviewMode.All);
    	}
    }
}
