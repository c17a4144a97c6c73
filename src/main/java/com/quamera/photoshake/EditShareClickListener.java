/*
 * Handles the to-edit and to-share buttons. Nothing happens without photos. On SelectPhoto with
 * more than one template, the user is first asked to choose a layout. Otherwise the document is
 * prepared and the tab switched.
 */
package com.quamera.photoshake;

import android.view.View;

import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.Dialogs;

final class EditShareClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	EditShareClickListener(MainActivity ownerActivity) {
		activity = ownerActivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.hasPhotos()) {
			if (activity.selectedTab == AppScreen.SelectPhoto && activity.document.getTemplateCount() > 1) {
				Dialogs.showDialog(activity, -1, R.string.select_layout, 
						DialogButtons.YesNo, new LayoutConfirmCallback(this));
			}
			else {
				// With no layout yet, PreviewDialog configures the document, a ForEdit renderer
				// prepares its images once and is released, and then pattern size is applied; a
				// Grid layout only reapplies pattern size.
				if (activity.document.getLayout() == null) {
					PreviewDialog.configureDocument(activity, PreviewMode.AllExceptPinking);
					Renderer renderer = new Renderer(activity.document);
					renderer.setMode(RenderMode.ForEdit);
					
					renderer.prepareItems(activity.document.getImages());
					Renderer.release();

					activity.document.applyPatternSize();
				}
				else if (activity.document.getPhotoType() == PhotoType.Grid) {
					activity.document.applyPatternSize();
				}

				activity.switchTab(v.getId() == R.id.to_edit ? AppScreen.Edit : AppScreen.Share);
			}    	
		}
	}
}
