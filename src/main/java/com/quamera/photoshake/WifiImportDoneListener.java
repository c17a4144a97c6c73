/*
 * Finishes the Wi-Fi import screen, handing the uploaded paths back to the caller through the
 * result intent.
 */
package com.quamera.photoshake;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class WifiImportDoneListener implements View.OnClickListener {

    final WifiImportActivity activity;

    WifiImportDoneListener(WifiImportActivity ownerActivity) {
        activity = ownerActivity;
    }

    /**
     * Returns every uploaded path as "photos", plus an "orientations" array of the same length
     * holding zeros, with RESULT_OK.
     */
    public final void onClick(View v) {
        Intent intent = new Intent();
        String[] photos = new String[activity.uploadedPaths.size()];
        // toArray fills the presized array in list order, so photos[i] and orientations[i] refer
        // to the same photo.
        activity.uploadedPaths.toArray(photos);

        intent.putExtra("photos", photos);

        int[] orientations = new int[activity.uploadedPaths.size()];
        for (int i = 0; i < orientations.length; i++) {
            orientations[i] = 0;
        }
        intent.putExtra("orientations", orientations);
        // The result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
