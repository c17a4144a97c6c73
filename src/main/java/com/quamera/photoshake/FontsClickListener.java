/*
 * Opens the activity's font list when the attached view is clicked.
 */
package com.quamera.photoshake;

import android.view.View;

final class FontsClickListener implements View.OnClickListener {

    final ChangeTextActivity activity;

    FontsClickListener(ChangeTextActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.showFontList();
    }
}
