package com.quamera.photoshake;

import android.app.ProgressDialog;

import com.quamera.photoshake.share.ShareCallback;
import com.quamera.photoshake.share.ShareResult;
import com.quamera.photoshake_pro.R;

final class FlickrLoginListener implements ShareCallback {

    final WebShareActivity activity;

    FlickrLoginListener(WebShareActivity wsa) {
        activity = wsa;
    }

    /**
     * On success this stores twitterClient's key through setFlickrKey and shows a non-cancelable
     * progress dialog. The upload then runs on a new thread, and failures go to onUploadResult.
     */
    public final void onResult(ShareResult result) {
        if (result == ShareResult.Success) {
            activity.prefs.setFlickrKey(activity.twitterClient.getKey());
            activity.progressDialog = ProgressDialog.show(
                    activity,
                    activity.getResources().getString(R.string.uploading),
                    activity.getResources().getString(R.string.uploading_flickr),
                    true,
                    false);
            FlickrUploadRunnable flickrupload = new FlickrUploadRunnable(this);
            (new Thread(flickrupload)).start();
        } else {
            activity.onUploadResult(result);
        }
    }
}
