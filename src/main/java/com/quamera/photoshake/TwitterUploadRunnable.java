package com.quamera.photoshake;

import com.quamera.photoshake.share.ShareResult;

final class TwitterUploadRunnable implements Runnable {

    final WebShareActivity activity;
    private final String token;
    private final String secret;

    TwitterUploadRunnable(WebShareActivity wsa, String str, String str1) {
        activity = wsa;
        token = str;
        secret = str1;
    }

    /**
     * Logs in and saves the new key only when both token and secret are non-null. Otherwise the
     * current session is reused.
     */
    public final void run() {
        if (token != null && secret != null) {
            ShareResult result = activity.flickrClient.login(token, secret);
            if (result != ShareResult.Success) {
                activity.onUploadResult(result);
                return;
            }
            activity.prefs.setTwitterKey(activity.flickrClient.getKey());
        }
        // Success needs a photo id and a posted message. A failure at either step reports
        // UploadFailed, and each path reports only once.
        String photoId = activity.flickrClient.uploadPhoto(activity.imagePath, activity.caption);
        if (photoId == null) {
            activity.onUploadResult(ShareResult.UploadFailed);
        } else if (!activity.flickrClient.postMessage(activity.caption, photoId)) {
            activity.onUploadResult(ShareResult.UploadFailed);
        } else {
            activity.onUploadResult(ShareResult.Success);
        }
    }
}
