package com.quamera.photoshake;

import com.quamera.photoshake.share.ShareResult;

final class PicasaUploadRunnable implements Runnable {

    final WebShareActivity activity;
    private final String token;
    private final String secret;

    PicasaUploadRunnable(WebShareActivity wsa, String str, String str1) {
        activity = wsa;
        token = str;
        secret = str1;
    }

    /**
     * Non-null token and secret force a fresh login that also saves the key. Null values reuse the
     * session. A null upload return counts as UploadFailed.
     */
    public final void run() {
        ShareResult result;
        if (token != null && secret != null) {
            result = activity.picasaClient.login(token, secret);
            if (result != ShareResult.Success) {
                activity.onUploadResult(result);
                return;
            }
            activity.prefs.setPicasaKey(activity.picasaClient.getKey());
        }
        boolean success = activity.picasaClient.uploadPhoto(
                activity.imagePath,
                activity.caption,
                false) != null;
        result = success ? ShareResult.Success : ShareResult.UploadFailed;
        activity.onUploadResult(result);
    }
}
