/*
 * Uploads the activity's image to Twitter, then posts the caption with the returned photo id.
 * Every path through run reports exactly one result to the activity's onUploadResult.
 */
package com.quamera.photoshake;

import com.quamera.photoshake.share.ShareResult;

final class TwitterUploadRunnable implements Runnable {

    final WebShareActivity activity;
    private final String user;
    private final String secret;

    TwitterUploadRunnable(WebShareActivity ownerActivity, String name, String password) {
        activity = ownerActivity;
        user = name;
        secret = password;
    }

    /**
     * Logs in and saves the new key only when both user and secret are non-null. Otherwise the
     * current session is reused.
     */
    public final void run() {
        if (user != null && secret != null) {
            ShareResult result = activity.twitterClient.login(user, secret);
            if (result != ShareResult.Success) {
                activity.onUploadResult(result);
                return;
            }
            activity.prefs.setTwitterKey(activity.twitterClient.getKey());
        }
        // A null photo id counts as UploadFailed, and so does a failed post after a successful
        // upload; Success needs both steps to succeed.
        String photoId = activity.twitterClient.uploadPhoto(activity.imagePath, activity.caption);
        if (photoId == null) {
            activity.onUploadResult(ShareResult.UploadFailed);
        } else if (!activity.twitterClient.postMessage(activity.caption, photoId)) {
            activity.onUploadResult(ShareResult.UploadFailed);
        } else {
            activity.onUploadResult(ShareResult.Success);
        }
    }
}
