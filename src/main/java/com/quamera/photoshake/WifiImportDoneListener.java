package com.quamera.photoshake;

import android.content.Intent;
import android.view.View;

final class WifiImportDoneListener implements View.OnClickListener {

    final WifiImportActivity activity;

    WifiImportDoneListener(WifiImportActivity wia) {
        activity = wia;
    }

    /**
     * Returns every uploaded path as "photos", plus an "orientations" array of the same length
     * holding zeros, with RESULT_OK (-1).
     */
    public final void onClick(View v) {
        Intent intent = new Intent();
        String[] photos = new String[activity.uploadedPaths.size()];
        activity.uploadedPaths.toArray(photos);

        intent.putExtra("photos", photos);

        int[] orientations = new int[activity.uploadedPaths.size()];
        for (int orientation = 0; orientation < orientations.length; orientation++) {
            orientations[orientation] = 0;
        }
        intent.putExtra("orientations", orientations);
        activity.setResult(-1, intent);
        activity.finish();
    }
}
