/*
 * Writes the number of uploaded paths into the activity's count view as decimal text; for example,
 * three paths show "3".
 */
package com.quamera.photoshake;

import android.widget.TextView;

final class WifiImportCountUpdater implements Runnable {

    final WifiImportActivity activity;

    WifiImportCountUpdater(WifiImportActivity ownerActivity) {
        activity = ownerActivity;
    }

    public final void run() {
        TextView view = activity.uploadedCountView;
        String text = Integer.toString(activity.uploadedPaths.size());
        view.setText(text);
    }
}
