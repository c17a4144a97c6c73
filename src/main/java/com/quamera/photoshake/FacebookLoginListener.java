/*
 * Continues a Facebook share after login. On success it shows a progress dialog and starts the
 * upload, with FacebookUploadListener reporting back; any other login result goes straight to the
 * activity.
 */
package com.quamera.photoshake;

import android.app.ProgressDialog;

import com.quamera.photoshake.share.ShareCallback;
import com.quamera.photoshake.share.ShareResult;
import com.quamera.photoshake_pro.R;

final class FacebookLoginListener implements ShareCallback {

    final WebShareActivity activity;

    FacebookLoginListener(WebShareActivity activity) {
        this.activity = activity;
    }

    public final void onResult(ShareResult result) {
        if (result == ShareResult.Success) {
            // The dialog is indeterminate and cannot be cancelled. It is stored on the activity,
            // where ResultHandler later dismisses it.
            activity.progressDialog = ProgressDialog.show(
                    activity,
                    activity.getResources().getString(R.string.uploading),
                    activity.getResources().getString(R.string.uploading_facebook),
                    true,
                    false);
            activity.facebookClient.uploadPhoto(
                    activity.imagePath,
                    activity.caption,
                    new FacebookUploadListener(this));
        } else {
            activity.onUploadResult(result);
        }
    }
}
