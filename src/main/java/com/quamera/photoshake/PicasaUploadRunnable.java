package com.quamera.photoshake;

import com.quamera.photoshake.share.ShareResult;

final class PicasaUploadRunnable implements Runnable {

    final WebShareActivity activity;
    private final String user;
    private final String secret;

    PicasaUploadRunnable(WebShareActivity ownerActivity, String name, String password) {
        activity = ownerActivity;
        user = name;
        secret = password;
    }

    /**
     * Non-null user and secret force a fresh login that also saves the key. Null values reuse the
     * session. A null upload return counts as UploadFailed.
     */
    public final void run() {
        ShareResult result;
        if (user != null && secret != null) {
            result = activity.picasaClient.login(user, secret);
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
