/*
 * Uploads the activity's image and caption to one Cyworld folder, then reports the outcome to the
 * activity as Success or UploadFailed.
 */
package com.quamera.photoshake;

import com.quamera.common.Worker;
import com.quamera.photoshake.share.ShareResult;

final class CyworldUploadTask implements Worker {

    final WebShareActivity activity;

    private final Integer index;

    CyworldUploadTask(WebShareActivity ownerActivity, Integer folderIndex) {
        activity = ownerActivity;
        index = folderIndex;
    }

    public final Object doInBackground(Object obj) {
        // elementAt unboxes the stored Integer, so the index must be non-null and below the folder
        // count. The folder's number, not its position, goes to the upload.
        return Boolean.valueOf(activity.cyworldClient.uploadPhoto(
                activity.cyworldClient.getFolders().elementAt(index).number,
                activity.imagePath,
                activity.caption));
    }

    public final void onComplete(Object obj) {
        Boolean uploaded = (Boolean) obj;
        ShareResult result = uploaded.booleanValue()
                ? ShareResult.Success
                : ShareResult.UploadFailed;
        activity.onUploadResult(result);
    }
}
