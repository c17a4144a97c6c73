package com.quamera.photoshake;

import android.app.ProgressDialog;

import com.quamera.photoshake.share.ShareCallback;
import com.quamera.photoshake.share.ShareResult;
import com.quamera.photoshake_pro.R;

final class FlickrLoginListener implements ShareCallback {

    final WebShareActivity activity;

    FlickrLoginListener(WebShareActivity activity) {
        this.activity = activity;
    }

    /**
     * On success this stores flickrClient's key through setFlickrKey and shows a non-cancelable
     * progress dialog. The upload then runs on a new thread, and failures go to onUploadResult.
     */
    public final void onResult(ShareResult result) {
        if (result == ShareResult.Success) {
            activity.prefs.setFlickrKey(activity.flickrClient.getKey());
            activity.progressDialog = ProgressDialog.show(
                    activity,
                    activity.getResources().getString(R.string.uploading),
                    activity.getResources().getString(R.string.uploading_flickr),
                    true,
                    false);
            new Thread(new FlickrUploadRunnable(this)).start();
        } else {
            activity.onUploadResult(result);
        }
    }
}
