package com.quamera.photoshake;

import android.content.Intent;
import android.view.View;

import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;

final class ModeClickListener implements View.OnClickListener {

    final HomeActivity activity;

    private PhotoType photoType;

    public ModeClickListener(HomeActivity homeActivity, PhotoType photoType) {
        activity = homeActivity;
        this.photoType = photoType;
    }

    /**
     * Sets DisplayUtil.hardwareAccelerated when hardware acceleration is on, but never clears it
     * here. It plays the sound if enabled, then opens MainActivity with the PhotoType ordinal, so
     * reordering PhotoType changes the value passed.
     */
    public final void onClick(View v) {
        HomeActivity.HWAccelTestView testView
                = (HomeActivity.HWAccelTestView) activity.findViewById(R.id.test);

        if (testView.hardwareAccelerated) {
            DisplayUtil.hardwareAccelerated = true;
        }

        if (activity.model.isSoundEffectOn()) {
            if (activity.player != null) {
                activity.player.start();
            }
        }

        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("photo_type", photoType.ordinal());
        activity.startActivity(i);
    }
}
